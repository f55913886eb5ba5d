/*
 * Lazily builds and caches one ShareHandler per ShareTarget in a singleton. Every caller of
 * getHandler for a target therefore shares the same handler and any state it keeps.
 */
package com.valvodor.mobile.scene.share;

import com.valvodor.mobile.scene.config.ShareTarget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分享处理器工厂
 */
public class ShareHandlerFactory {

    private static ShareHandlerFactory instance = new ShareHandlerFactory();

    private Map<ShareTarget, ShareHandler> handlers;

    private Object lock = new Object();


    private ShareHandlerFactory(){
        handlers = new ConcurrentHashMap<ShareTarget, ShareHandler>();
    }

    public static ShareHandlerFactory getInstance(){
        return instance;
    }

    public ShareHandler getHandler(ShareTarget target){
        // Double-checked: the lock-free containsKey serves cached targets, and the second check
        // inside the lock stops two threads from both creating a handler for one target.
        if(!handlers.containsKey(target)) {
            synchronized (lock) {
                if (!handlers.containsKey(target)) {
                    ShareHandler handler = createHandler(target);
                    handlers.put(target, handler);
                }
            }
        }
        return handlers.get(target);
    }

    /**
     * Each call returns a new handler and bypasses the cache.
     */
    public ShareHandler createHandler(ShareTarget target) {
        ShareHandler handler = null;
        switch (target) {
            case WEIBO:
                handler = new WeiboShareHandler();
                break;
            case WEIXIN:
                handler = new WeixinShareHandler();
                break;
            case QZONE:
                handler = new QzoneShareHandler();
                break;
        }
        return handler;
    }
}
