// Stand-in for MPAndroidChart's Description (the app only disables it; it is never drawn here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
