/*
 * Distribution channels, each carrying a lower-case key code alongside its enum name.
 */
package gamelib.api;

public enum Channel {
    Vivo("vivo");

    private final String keycode;

    Channel(String keycode) {
        this.keycode = keycode;
    }

    public String getKeycode() {
        return keycode;
    }
}
