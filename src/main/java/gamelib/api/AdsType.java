/*
 * Ad kinds GameApi loads and shows; VideoWrapper reloads the Vedio kind.
 */
package gamelib.api;

public enum AdsType {
    Inter, Banner, Native, Vedio
}
