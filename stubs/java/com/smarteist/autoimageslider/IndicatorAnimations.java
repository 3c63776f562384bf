// Stand-in for Android-Image-Slider's indicator animation choice.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
