package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.core.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WMRouter's ServiceLoader (see com.sankuai.waimai.router.Router): the implementations
 * of an interface, registered by key (put) by the generated ServiceInit_* classes. Before the first
 * load, the generated class com.sankuai.waimai.router.generated.ServiceLoaderInit is looked up by
 * name and its static init() runs them all.
 */
public class ServiceLoader<I> {

    private static final String LOADER_INIT = "com.sankuai.waimai.router.generated.ServiceLoaderInit";
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static boolean initDone;

    private final Map<String, Class<? extends I>> implementations = new LinkedHashMap<>();
    private final Map<String, I> singletons = new HashMap<>();
    private final Map<String, Boolean> singletonKeys = new HashMap<>();

    private ServiceLoader() {
    }

    public static synchronized <T> void put(Class<T> interfaceClass, String key,
                                            Class<? extends T> implementClass, boolean singleton) {
        ServiceLoader<T> loader = loaderOf(interfaceClass);
        loader.implementations.put(key, implementClass);
        loader.singletonKeys.put(key, singleton);
    }

    /**
     * A null interface class here gets a loader of its own; WMRouter's load reports it through
     * Debugger.fatal and returns an empty loader.
     */
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        if (!initDone) {
            initDone = true;
            try {
                Class.forName(LOADER_INIT).getMethod("init").invoke(null);
            } catch (ReflectiveOperationException e) {
                Debugger.fatal("can't run " + LOADER_INIT, e);
            }
        }
        return loaderOf(interfaceClass);
    }

    @SuppressWarnings("unchecked")
    private static <T> ServiceLoader<T> loaderOf(Class<T> interfaceClass) {
        ServiceLoader<T> loader = (ServiceLoader<T>) LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            LOADERS.put(interfaceClass, loader);
        }
        return loader;
    }

    /**
     * One instance of every implementation (a singleton one is made once).
     */
    public synchronized List<I> getAll() {
        List<I> all = new ArrayList<>();
        for (Map.Entry<String, Class<? extends I>> entry : implementations.entrySet()) {
            I instance = singletons.get(entry.getKey());
            if (instance == null) {
                try {
                    instance = entry.getValue().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    Debugger.fatal("can't create " + entry.getValue(), e);
                    continue;
                }
                // Singletons are kept per key of this loader; WMRouter keeps them in one pool by
                // implementation class, shared by every interface.
                if (Boolean.TRUE.equals(singletonKeys.get(entry.getKey()))) {
                    singletons.put(entry.getKey(), instance);
                }
            }
            all.add(instance);
        }
        return all;
    }
}
