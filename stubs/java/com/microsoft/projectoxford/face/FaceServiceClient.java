// Stand-in for the Project Oxford face client library (its cloud service is not served); contacts nothing.
package com.microsoft.projectoxford.face;

import com.microsoft.projectoxford.face.contract.Face;

import java.io.InputStream;

public interface FaceServiceClient {
    Face[] detect(InputStream imageStream, boolean returnFaceId, boolean returnFaceLandmarks, FaceAttributeType[] returnFaceAttributes);

    enum FaceAttributeType {
        Age, Gender, Smile, Glasses, FacialHair
    }
}
