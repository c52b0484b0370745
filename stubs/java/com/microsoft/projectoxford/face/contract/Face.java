// Stand-in for the Project Oxford face client library: a detected face. Contacts nothing.
package com.microsoft.projectoxford.face.contract;

public class Face {
    public FaceRectangle faceRectangle;
    public FaceAttribute faceAttributes;
}
