package soltetec.mobileun.coverface.faceact;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import soltetec.mobileun.coverface.R;

/**
 * PIN lock. With no PIN stored in "Passwords" the entry becomes the PIN and turns the lock on;
 * with one stored, only a matching entry closes the screen.
 */
public class LockScreen extends AppCompatActivity {
    private EditText etPin;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        getSupportActionBar().hide();

        preferences = getSharedPreferences("Passwords", MODE_PRIVATE);
        etPin = findViewById(R.id.etPin);
        Button btnPin = findViewById(R.id.btnPin);

        btnPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = etPin.getText().toString();
                String stored = preferences.getString("pin", null);
                if (pin.isEmpty()) {
                    etPin.setError(getString(R.string.lock_enter_pin));
                } else if (stored == null) {
                    preferences.edit().putString("pin", pin).putBoolean("isScreenLockEnabled", true).commit();
                    finish();
                } else if (pin.equals(stored)) {
                    finish();
                } else {
                    etPin.setError(getString(R.string.lock_wrong_pin));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes only the setup; while locked it does nothing.
        if (!preferences.contains("pin")) {
            super.onBackPressed();
        }
    }
}
