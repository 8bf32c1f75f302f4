// Stand-in for the phone's own com.nokia.mid.sound.Sound (Nokia UI API), which no registry serves:
// the phone's tone player, with only the members that FruitMachine.playSound calls. It plays nothing.
package com.nokia.mid.sound;

public class Sound {
    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    /**
     * loop is ignored here; on the phone it sets how many times the tone repeats.
     */
    public void play(int loop) {
    }

    public void stop() {
    }
}
