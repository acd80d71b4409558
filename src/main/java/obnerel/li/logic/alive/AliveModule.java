package obnerel.li.logic.alive;

/**
 * 保活模块。
 */
public class AliveModule {
    /**
     * Application.onCreate 里最先调用，此时还没有上下文。
     * 进程保活（重启、常驻服务）由宿主负责，这里没有要做的事。
     */
    public static void start() {
    }
}
