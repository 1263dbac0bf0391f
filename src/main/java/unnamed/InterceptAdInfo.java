package unnamed;

/**
 * What an ActivityInterceptor is told about the ad behind an activity it may intercept: the ad's
 * position id and source.
 */
public class InterceptAdInfo {
}
