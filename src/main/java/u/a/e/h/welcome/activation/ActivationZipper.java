/*
 * A stateless BiFunction that passes a Boolean and an Integer result to
 * WelcomeActivity.combineStartResults and returns the Integer unchanged; it exposes one shared
 * INSTANCE and keeps its constructor private.
 */
package u.a.e.h.welcome.activation;

import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import io.reactivex.functions.BiFunction;

/**
 * 合并获取到的两个结果，交给 WelcomeActivity 处理后返回其中的 Integer
 */
public final class ActivationZipper implements BiFunction<Boolean, Integer, Integer> {

    public final static ActivationZipper INSTANCE = new ActivationZipper();

    private ActivationZipper() {

    }

    @Override
    public final Integer apply(Boolean activationInfoSuccess, Integer userInfoSuccess) throws Exception {
        WelcomeActivity.combineStartResults(activationInfoSuccess, userInfoSuccess);
        return userInfoSuccess;
    }
}
