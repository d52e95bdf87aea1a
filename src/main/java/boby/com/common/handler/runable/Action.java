package boby.com.common.handler.runable;

/**
 * A follow-up step with no arguments, run for example after a success dialog closes.
 */
public interface Action {

    void call();
}
