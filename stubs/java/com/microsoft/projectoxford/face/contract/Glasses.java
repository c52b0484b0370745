// Stand-in for the Project Oxford face client library: the glasses a face wears. Contacts nothing.
package com.microsoft.projectoxford.face.contract;

public enum Glasses {
    NoGlasses, ReadingGlasses, Sunglasses, SwimmingGoggles
}
