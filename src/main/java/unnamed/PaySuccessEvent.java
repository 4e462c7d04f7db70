package unnamed;

/**
 * A WeChat payment went through.
 */
public class PaySuccessEvent {
}
