package unnamed

/**
 * 基类Delegate
 */
abstract class BaseDelegate :Delegate{
}
