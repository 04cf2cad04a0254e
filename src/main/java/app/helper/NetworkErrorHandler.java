/*
 * Builds ResponseTransformer instances that turn raw responses and errors into the app's own
 * exception types. withErrorHandling supplies two HttpRequestRegistry cache getters, the caller's
 * mapper, an error-conversion function, a function that maps certain errors to a
 * DeferredCompletable, and a Consumer. bundleTransformer is one such mapper, turning error codes
 * carried in a Bundle into exceptions. Connection, timeout and host-lookup failures become
 * NetErrorException. A TokenExpiredException is replaced by NoFinishTokenExpiredException when
 * ClickUtils.isFastClickWithin(2000) reports true.
 */
package app.helper;

import android.os.Bundle;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.DecoderErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NoFinishTokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.cache2.HttpRequestRegistry;
import base.rx.result.DeferredCompletable;
import base.rx.transform.ResponseTransformer;
import app.base.util.ClickUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 网络错误处理器。
 * <p>集中处理网络请求的错误情况，包括解码错误、Token过期、网络异常等，提供统一的错误处理接口</p>
 *
 * <p>错误转换:</p>
 * <ul>
 *   <li>错误码200003 → TokenExpiredException</li>
 *   <li>错误码21 → DecoderErrorException</li>
 *   <li>连接失败、超时、域名解析失败 → NetErrorException</li>
 *   <li>短时间内重复的Token过期 → NoFinishTokenExpiredException</li>
 * </ul>
 *
 * @see ResponseTransformer Transformer构建器
 * @see NoFinishTokenExpiredException Token过期异常
 * @see DecoderErrorException 解码错误异常
 */
public final class NetworkErrorHandler {

    /**
     * 创建Bundle Transformer。
     * <p>读取Bundle中的错误码，并转换为对应的异常</p>
     *
     * @param <T> Bundle类型
     * @return ResponseTransformer实例
     */
    public static <T extends Bundle> ResponseTransformer<T> bundleTransformer() {
        return withErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T bundle) throws Exception {
                // The code is read from the "int_arg1" key. A missing key gives 0 from
                // Bundle.getInt, which matches neither case, so the bundle passes through.
                int errorCode = bundle.getInt("int_arg1");
                bundle.getInt("int_arg2");
                // 20_0003 is the int 200003 written with an underscore. For example, 200003
                // becomes TokenExpiredException, 21 becomes DecoderErrorException, and any other
                // value is emitted unchanged.
                if (20_0003 == errorCode) {
                    return Observable.error(new TokenExpiredException());
                } else if (21 == errorCode) {
                    return Observable.error(new DecoderErrorException());
                }
                return Observable.just(bundle);
            }
        });
    }

    /**
     * 创建带错误处理的Transformer。
     * <p>
     * 统一处理网络错误和异常。
     * <br>
     * <b>处理的异常：</b>
     * <ul>
     *   <li>ConnectException → NetErrorException</li>
     *   <li>SocketTimeoutException → NetErrorException</li>
     *   <li>UnknownHostException → NetErrorException</li>
     *   <li>2秒内重复的TokenExpiredException → NoFinishTokenExpiredException</li>
     *   <li>NotFoundUserException、TokenExpiredException → 登录处理</li>
     * </ul>
     * </p>
     *
     * @param mapper 数据映射函数
     * @param <T>    响应类型
     * @return ResponseTransformer实例
     */
    public static <T> ResponseTransformer<T> withErrorHandling(
        Function<T, Observable<T>> mapper
    ) {
        // The cache getters are static method references, so HttpRequestRegistry is consulted
        // whenever ResponseTransformer invokes them, not here.
        return new ResponseTransformer<T>(
            HttpRequestRegistry::getPlaylistCache,
            HttpRequestRegistry::getTimedCache,
            mapper,
            throwable -> {
                // ConnectException, SocketTimeoutException and UnknownHostException all collapse
                // into the same NetErrorException, so callers cannot tell them apart afterwards.
                if (throwable instanceof ConnectException) {  // 无网络
                    return Observable.error(new NetErrorException());
                } else if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {  // socket 超时、域名解析失败
                    return Observable.error(new NetErrorException());
                } else {
                    if (throwable instanceof TokenExpiredException) {
                        XLog.i("errorhelper----->token 过期检查");
                        // When isFastClickWithin(2000) is false, the original
                        // TokenExpiredException is passed on unchanged. When it is true, the log
                        // line is written and the error is replaced by
                        // NoFinishTokenExpiredException.
                        if (!ClickUtils.isFastClickWithin(2000)) {
                            return Observable.error(throwable);
                        } else {
                            XLog.i("errorhelper----->token 过期检查：相同的事件过多");
                        }
                        Throwable tokenExpiredException = new NoFinishTokenExpiredException();
                        return Observable.error(tokenExpiredException);
                    } else {
                        return Observable.error(throwable);
                    }
                }
            },
            throwable -> {
                // NotFoundUserException and TokenExpiredException go to
                // SongPlaybackHelper.handleTokenError, and every other throwable gets an empty
                // DeferredCompletable.
                if (throwable instanceof NotFoundUserException || throwable instanceof TokenExpiredException) {
                    return SongPlaybackHelper.handleTokenError(throwable);
                } else {
                    return new DeferredCompletable();
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            }
        );
    }
}
