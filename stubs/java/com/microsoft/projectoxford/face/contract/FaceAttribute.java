// Stand-in for the Project Oxford face client library: a face's attributes. Contacts nothing.
package com.microsoft.projectoxford.face.contract;

public class FaceAttribute {
    public double age;
    public String gender;
    public Glasses glasses;
}
