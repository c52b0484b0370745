// Stand-in for the Project Oxford face client library; contacts nothing. detect() reads the uploaded
// picture's size and reports one face per square along its longer side (at most 4, none when the
// shorter side is under 100 px), each the middle half of its square.
package com.microsoft.projectoxford.face;

import android.graphics.BitmapFactory;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.FaceAttribute;
import com.microsoft.projectoxford.face.contract.FaceRectangle;
import com.microsoft.projectoxford.face.contract.Glasses;

import java.io.InputStream;

public class FaceServiceRestClient implements FaceServiceClient {

    public FaceServiceRestClient(String endpoint, String key) {
    }

    @Override
    public Face[] detect(InputStream imageStream, boolean returnFaceId, boolean returnFaceLandmarks, FaceAttributeType[] returnFaceAttributes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        int side = Math.min(options.outWidth, options.outHeight);
        boolean wide = options.outWidth >= options.outHeight;
        Face[] faces = new Face[side < 100 ? 0 : Math.min(4, Math.max(options.outWidth, options.outHeight) / side)];
        for (int i = 0; i < faces.length; i++) {
            Face face = new Face();
            face.faceRectangle = new FaceRectangle();
            face.faceRectangle.left = (wide ? i * side : 0) + side / 4;
            face.faceRectangle.top = (wide ? 0 : i * side) + side / 4;
            face.faceRectangle.width = side / 2;
            face.faceRectangle.height = side / 2;
            face.faceAttributes = new FaceAttribute();
            face.faceAttributes.age = 28 + 10 * i;
            face.faceAttributes.gender = i % 2 == 0 ? "male" : "female";
            face.faceAttributes.glasses = i % 2 == 0 ? Glasses.NoGlasses : Glasses.ReadingGlasses;
            faces[i] = face;
        }
        return faces;
    }
}
