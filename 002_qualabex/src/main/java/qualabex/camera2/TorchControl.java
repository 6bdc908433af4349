package qualabex.camera2;

/**
 * TorchControl
 *
 */
public interface TorchControl {

    /**
     * Torch light switch
     *
     * @param enabled enabled
     */
    void enableTorch(boolean enabled);

    /**
     * Torch current state
     *
     * @return current state
     */
    boolean isTorchOn();

    /**
     * Torch has flash unit
     *
     * @return has flash unit
     */
    boolean hasFlashUnit();
}
