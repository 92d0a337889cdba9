/*
 * Memoizes a wrapped Provider. The first successful get() result is stored and returned by every
 * later call, and the wrapped provider is then released. Later calls read the volatile field
 * without taking the lock.
 */
package app.di2;

import dependency.Provider;

/**
 * 单例 Provider 包装类
 * 作用：确保被包裹的 Provider 只会执行一次创建逻辑，后续复用第一次创建的对象
 */
public final class ScopedProvider implements Provider {

    // 被包裹的 Provider，取到值后置空
    public volatile Provider provider;

    // 默认值是一个特殊的空对象，代表“还没生产过”
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;


    // 工厂方法：已经是单例包装的直接返回，否则包装一层
    public static Provider wrap(Provider provider) {
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider(provider);
    }

    public ScopedProvider(Provider provider) {
        this.provider = provider;
    }

    // 双重检查锁定（Double-Checked Locking）
    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored a value while this
                // one waited.
                result = value;
                if (result == UNINITIALIZED) {
                    // If this throws, value stays UNINITIALIZED and provider is kept, so the next
                    // call retries.
                    result = provider.get();
                    // The monitor is reentrant, so provider.get() may call back into this get()
                    // and store a value first. An equal result is accepted, and a different one
                    // signals a cycle.
                    Object currentValue = value;
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: " + currentValue + " & " + result + ". This is likely "
                                        + "due to a circular dependency.");
                    }
                    value = result;
                    // 清理引用，帮助垃圾回收
                    provider = null;
                }
            }
        }
        return result;
    }
}
