// Working replacement for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView): only the
// option enums the app passes to CropImage.activity(); the cropping itself is in CropImageActivity.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    /**
     * Cannot be constructed, unlike the library's view, which has public constructors.
     */
    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** How the crop window guidelines show; there is no crop window here, so setGuidelines ignores it. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
