/*
 * Turns a service interface into a client: getService returns a dynamic proxy that routes every
 * method call to call. call posts the first argument as JSON with the cached login token, parses
 * the reply by the method's generic return type, and builds a code -1 instance when nothing usable
 * comes back. baseUrl is read on each call, so a changed system property takes effect on the next
 * request.
 */
package com.dravetix.network;

import com.dravetix.network.event.TokenEvent;
import com.dravetix.network.util.GsonUtil;
import com.dravetix.network.util.HttpUtil;
import com.dravetix.network.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 后台接口调用：接口的每个方法把参数以JSON POST到 <API_BASE_URL>api/<方法名>，
 * 按方法的返回类型解析。调用是阻塞的，须在子线程执行。
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        // Only args[0] is sent, so each service method takes one DTO argument.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> call(method, args[0]));
    }

    /**
     * 网络或解析失败时返回code为-1的失败结果，不抛异常；code为900(登录失效)时发出TokenEvent
     */
    private ApiResponse call(Method method, Object dto) throws ReflectiveOperationException {
        ApiResponse response = null;
        try {
            // The token is read from CacheUtils on every call, so a newly cached token is used by
            // the next request.
            String json = HttpUtil.request(baseUrl() + "api/" + method.getName(), "POST",
                    GsonUtil.toJson(dto), CacheUtils.getLoginData().getToken());
            // The generic type keeps type arguments such as DataResponse<List<ProductVO>>, so Gson
            // builds ProductVO items rather than maps.
            response = GsonUtil.fromJson(json, method.getGenericReturnType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            // Reflection needs a no-arg constructor on every declared return type; an empty reply,
            // which Gson parses to null, also lands here.
            response = (ApiResponse) method.getReturnType().getDeclaredConstructor().newInstance();
            response.code = -1;
            response.message = "网络连接失败，请检查网络后重试";
        }
        if (response.code == ApiResponse.TOKEN_EXPIRED) {
            EventBus.getDefault().post(new TokenEvent());
        }
        return response;
    }

    /**
     * 系统属性api.base.url优先，否则取manifest的meta-data API_BASE_URL
     */
    public static String baseUrl() {
        String url = System.getProperty("api.base.url");
        if (url == null || url.isEmpty()) {
            url = PublicUtil.metadata(CacheUtils.context, "API_BASE_URL");
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
