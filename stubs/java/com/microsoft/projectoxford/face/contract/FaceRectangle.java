// Stand-in for the Project Oxford face client library: a face's box in pixels. Contacts nothing.
package com.microsoft.projectoxford.face.contract;

public class FaceRectangle {
    public int left;
    public int top;
    public int width;
    public int height;
}
