// Stand-in for the phone's own com.nokia.mid.ui.FullCanvas (Nokia UI API), which no registry serves:
// a Canvas that puts itself in full-screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        this.setFullScreenMode(true);
    }
}
