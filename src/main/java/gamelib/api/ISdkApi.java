package gamelib.api;

/**
 * The channel SDK as the game library sees it; the channel module injects it through
 * GameApi.initLib.
 */
public interface ISdkApi {
    /**
     * GameApi.initLib calls this last, after the ad SDK and OtherADS have the application.
     */
    void realInit();

    void sdkApiDoPay(String productType, String itemId);

    /**
     * @return true when the SDK shows its own exit screen, false to let the game exit as usual
     */
    boolean sdkApiOnGameExit();

    boolean sdkApiNeedBuy();

    int sdkApiInitSwitch();

    int sdkApiGetCode();

    void sdkApiHandleOrderDrop();
}
