package qualabex.camera2;

/**
 * 相机控制基类
 *
 */
public abstract class CameraControllerBase<T> implements CameraHost, TorchControl {

}
