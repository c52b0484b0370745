/*
 * Parses a JSON array string kept in preferences into name and logo pairs each time the view is
 * built, shows them through MoreAppadapter, and hands the Start button back to the host
 * SplashActivity.
 */
package soltetec.mobileun.coverface.fullpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import soltetec.mobileun.coverface.LockList.ModelList;
import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.activity.SplashActivity;
import soltetec.mobileun.coverface.adpter.MoreAppadapter;
import soltetec.mobileun.coverface.comm.PreferenceUtility;

/** Full-screen list of the "more apps" the splash stored, with a Start button. */
public class FullScreenDialog extends DialogFragment {
    /**
     * Tag under which the fragment is looked up, as the splash tests do with findFragmentByTag.
     */
    public static String TAG = "FullScreenDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and a full-screen light theme, so the dialog covers the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_screen, container, false);
        List<ModelList> apps = new ArrayList<>();
        try {
            // Each entry must be an object with app_name and logo strings; a bad string or a
            // missing key throws, and entries parsed before the failure stay in the list, so the
            // list may be partial or empty but is never null.
            JSONArray array = new JSONArray(new PreferenceUtility(getActivity()).getMyresult());
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new ModelList(app.getString("app_name"), app.getString("logo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = view.findViewById(R.id.recmore);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MoreAppadapter(getActivity(), apps));
        view.findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SplashActivity) getActivity()).setDialog();
            }
        });
        return view;
    }
}
