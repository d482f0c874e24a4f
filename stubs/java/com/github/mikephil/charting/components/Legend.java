// Stand-in for MPAndroidChart's Legend. The app shrinks it to nothing; its settings are kept, it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private float maxSizePercent = 0.95f, formSize = 8f, formToTextSpace = 3f;

    public void setMaxSizePercent(float percent) { maxSizePercent = percent; }
    public void setFormSize(float size) { formSize = size; }
    public void setFormToTextSpace(float space) { formToTextSpace = space; }
}
