/*
 * Feeds a ListView with one row per detected face. The constructor crops a thumbnail for each face
 * from PhotoDetectActivity.mBitmap, so that static bitmap must hold the analysed photo first.
 * getView shows that thumbnail with a label built from gender, an adjusted age and a glasses flag.
 * Label strings come from MainActivity2.context, which must also be set before any row is drawn.
 */
package soltetec.mobileun.coverface.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.Glasses;

import soltetec.mobileun.coverface.LockList.ImageHelper;
import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.activity.MainActivity2;
import soltetec.mobileun.coverface.activity.PhotoDetectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceListAdapter extends BaseAdapter {

    /**
     * Static, so every new adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater layoutInflater = null;
    private Activity activity;

    public FaceListAdapter(Activity activity, Face[] detectionResult) {
        this.activity = activity;

        layoutInflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null result, faces keeps its empty initial list and the list shows no rows.
        if (detectionResult != null) {
            faces = Arrays.asList(detectionResult);
            for (Face face : faces) {
                try {
                    /*
                     * Crop the face thumbnail from the original image.
                     */
                    Bitmap faceThumbnail = ImageHelper.generateFaceThumbnail(
                    		PhotoDetectActivity.mBitmap, face.faceRectangle);
                    // Thumbnails are appended in the same order as faces, so position n in
                    // faceThumbnails always belongs to position n in faces.
                    faceThumbnails.add(faceThumbnail);
                }catch (IOException e) {
                    // An empty thumbnail keeps each later one at its face's position.
                    faceThumbnails.add(null);
                }
            }
        }
    }

    /**
     * These initializers run before the constructor body, so both lists already exist when the
     * constructor fills or replaces them.
     */
    List<Bitmap> faceThumbnails = new ArrayList<Bitmap>();
    public List<Face> faces = new ArrayList<Face>();

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as it is, and only the thumbnail and the text are overwritten
        // below.
        if (convertView == null) {
            vi = layoutInflater
                    .inflate(R.layout.item_face_with_description, null);
        }

        vi.setId(position);

        ImageView imageView = vi.findViewById(R.id.face_thumbnail);
        imageView.setImageBitmap(faceThumbnails.get(position));

        String details;
        
        try {
            // The age is truncated and then lowered by a fixed amount: 34.7 becomes 34, then 29
            // because it is over 30; 25.9 becomes 25, then 22.
            int age = (int) faces.get(position).faceAttributes.age;

            if (age > 30) {
                age = age - 5;
            } else {
                age = age - 3;
            }

            // Only the exact string "male" picks the male label, and any other gender value gets
            // the female label.
            String numeroSesso = etiUomoDonna(faces.get(position).faceAttributes.gender.equals("male"));
            String numeroEta = String.valueOf(age);

            // Any Glasses value other than NoGlasses counts as wearing glasses.
            String occhiali = etiOcchiali(faces.get(position).faceAttributes.glasses != Glasses.NoGlasses);

            // The age line uses the attributi_eta label, for example "<gender>\n<label> 29,
            // <glasses>".
            details = numeroSesso + "\n" + MainActivity2.context.getString(R.string.attributi_eta) + " " + numeroEta + ", " + occhiali;

            //Caso speciale
            if (MainActivity2.modalitaScansioneCompleta)
                details = numeroSesso + "\n" + occhiali;

            // Any exception above, such as missing attributes, skips this step, so the row keeps
            // only its thumbnail update.
            TextView textView = vi.findViewById(R.id.text_detected_face);
            textView.setText(details);

        }catch (Exception e) {
        }

        return vi;
    }

    //Etichette visualizzate in modo semplificato
    private String etiUomoDonna(boolean uomo) {
        if (uomo) {
            return MainActivity2.context.getString(R.string.attributi_sesso_maschio);
        } else return MainActivity2.context.getString(R.string.attributi_sesso_femmina);
    }
    private String etiOcchiali(boolean occhiali) {
        if (occhiali) {
            return MainActivity2.context.getString(R.string.attributi_occhiali_si);
        } else return MainActivity2.context.getString(R.string.attributi_occhiali_no);

    }
}
