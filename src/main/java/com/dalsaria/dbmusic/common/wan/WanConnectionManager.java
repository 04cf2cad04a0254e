/*
 * Keeps a long-lived server connection (WanConnector) for one event name, tied to a
 * LifecycleOwner. It turns server command messages into pay, wx-bind, login and activation
 * callbacks. The constructor registers for lifecycle events, subscribes to network state and
 * connects at once. Losing the network or reaching ON_DESTROY destroys the client, and regaining
 * the network replaces it with a new one. A message is dispatched only when its type equals the
 * value DesHelper encodes from "SEND". Listeners are optional and set through the setters.
 */
package com.dalsaria.dbmusic.common.wan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.andes.net.wan.bean.WanCommanderData;
import com.dalsaria.andes.net.wan.bean.WanMessage;
import com.dalsaria.andes.net.wan.bean.WanMessageData;
import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;
import com.dalsaria.andes.util.DesHelper;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.cache.GsonHolder;
import app.ui.util.ToastHelper;
import app.util.call.ParamAction;
import app.wan.WanConnector;

import app.base.util.ClickUtils;
import app.base.util.ThreadHelper;

import io.reactivex.disposables.Disposable;

public class WanConnectionManager implements WanClientListener, LifecycleObserver {

	/**
	 * Filled by an instance initializer with three of the four event names; login_success is not
	 * included.
	 */
	public static final List<String> SUCCESS_EVENTS = new ArrayList<String>(2) {
		{
			add("pay_success");
			add("wx_bind_success");
			add("activation_success");
		}
	};

	/**
	 * Each factory only chooses the event name that connect passes to the new WanConnector.
	 */
	public static WanConnectionManager forActivationSuccess(@NonNull LifecycleOwner owner) {
		return new WanConnectionManager("activation_success", owner);
	}

	public static WanConnectionManager forLoginSuccess(@NonNull LifecycleOwner owner) {
		return new WanConnectionManager("login_success", owner);
	}

	public static WanConnectionManager forPaySuccess(@NonNull LifecycleOwner owner) {
		return new WanConnectionManager("pay_success", owner);
	}

	public static WanConnectionManager forWxBindSuccess(@NonNull LifecycleOwner owner) {
		return new WanConnectionManager("wx_bind_success", owner);
	}

	public Disposable subscription;

	public PayListener payListener;
	public WxBindListener wxBindListener;
	public LoginListener loginListener;
	public ActivationListener activationListener;

	/**
	 * Null until the first connect; each connect replaces it.
	 */
	public WanConnector client;

	/**
	 * Connects during construction, so a message that arrives before the matching listener is set
	 * reaches no callback.
	 */
	public WanConnectionManager(String event, @NonNull LifecycleOwner owner) {
		owner.getLifecycle().addObserver(this);
		RxBusHelper.bindNetState(owner, new ParamAction<Boolean>() {
			@Override
			public void call(Boolean isNetConnect) {
				if (isNetConnect) {
					// When isFastClick reports a rapid repeat, this reconnect is skipped and the
					// current client stays.
					if (ClickUtils.isFastClick()) return;
					connect(event);
				} else {
					// Loss of network tears the client down through onDestroy; the next connected
					// event builds a new one.
					onDestroy();
				}
			}
		});
		connect(event);
	}

	private void connect(String event) {
		// The previous client is destroyed before it is replaced, so a manager holds at most one
		// live connection.
		if (client != null) {
			client.destroy();
		}
		// A client error ends the login flow through the login listener's close, if one is set.
		client = new WanConnector(event, this, new WanClientErrorListener() {
			@Override
			public void onError() {
				if (loginListener != null)  {
					loginListener.close();
				}
			}
		});
		client.onStart();
	}

	/**
	 * Messages are dropped silently before the first connection.
	 */
	public void sendMessage(Object msg) {
		if (client != null) {
			client.sendMessage(msg);
		}
	}

	public void setPayListener(PayListener payListener) {
		this.payListener = payListener;
	}

	public void setWxBindListener(WxBindListener wxBindListener) {
		this.wxBindListener = wxBindListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setActivationListener(ActivationListener activationListener) {
		this.activationListener = activationListener;
	}

	@Override
	public void onServerConnected() {
		XLog.i("-----长连接--onServerConnected----->");
	}

	@Override
	public void onConnectClosed(int code, String message) {
		XLog.i("-----长连接--onConnectClosed----->" + code + "---->" + message);
		// Only close code 1002 notifies the login listener; other codes are only logged.
		if (loginListener != null && code == 1002) {
			loginListener.close();
		}
	}

	@Override
	public void onSideUserJoined() {
		XLog.i("-----长连接--onSideUserJoined----->");
	}

	@Override
	public void onClientMessageReceive(String message) {
		XLog.i("-----长连接--onClientMessageReceive----->" + message);
		final WanMessage request = GsonHolder.getPlainGson().fromJson(message, WanMessage.class);
		String receiverValue;
		try {
			// The expected type is recomputed for every message; an encoding failure or an empty
			// result drops the message.
			receiverValue = DesHelper.getInstance().encode("SEND");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (TextUtils.isEmpty(receiverValue)) {
			return;
		}
		WanMessageData data = request.getData();
		if (data == null) {
			return;
		}
		WanCommanderData commandData = data.getCommand();
		if (commandData == null) {
			return;
		}

		// Messages of any other type are ignored even if they carry a command.
		if (receiverValue.equals(request.getType())) {
			String command = commandData.getCommand();
			if (TextUtils.isEmpty(command)) {
				return;
			}

			if (TextUtils.equals(command, IWanConnectionType.pay_success)) {

				// If the params fail to parse, userBean stays null and the listener receives null.
				UserBean userBean = null;
				try {
					userBean = GsonHolder.getPlainGson().fromJson(commandData.getParams(), UserBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Copied into a final local so the lambda below can capture it.
				final UserBean userResult = userBean;

				// The toast and the callback are posted to the main thread; the listener is read
				// when the task runs, not when the message arrives.
				ThreadHelper.runOnMainThread(() -> {
					ToastHelper.showToastOnMainThread("支付成功");
					if (payListener != null) {
						payListener.onPaySuccess(userResult);
					}
				});
			} else if (TextUtils.equals(command, IWanConnectionType.wx_bind_success)) {
				ThreadHelper.runOnMainThread(() -> {
					ToastHelper.showToastOnMainThread("绑定成功");
					if (wxBindListener != null) {
						wxBindListener.call();
					}
				});

			} else if (TextUtils.equals(command, IWanConnectionType.login_success)) {
				// Unlike pay and bind, login success shows no toast and logs the raw params first.
				UserBean userBean = null;
				try {
					XLog.i(commandData.getParams());
					userBean = GsonHolder.getPlainGson().fromJson(commandData.getParams(), UserBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				final UserBean userResult = userBean;

				ThreadHelper.runOnMainThread(() -> {
					if (loginListener != null) {
						loginListener.onLoginSuccess(userResult);
					}

				});

			} else if (TextUtils.equals(command, IWanConnectionType.activation_success)) {
				UserBean userBean = null;
				try {
					XLog.i("activation_success:" +commandData.getParams());
					userBean = GsonHolder.getPlainGson().fromJson(commandData.getParams(), UserBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				final UserBean userResult = userBean;

				// Activation success, like login, is delivered on the main thread without a toast.
				ThreadHelper.runOnMainThread(() -> {
					if (activationListener != null) {
						activationListener.onActivationSuccess(userResult);
					}
				});

			}
		}
	}

	@Override
	public void onSideUserLeave() {
		XLog.i("-----长连接--onSideUserLeave----->");
	}


	@Override
	public void onMessage(ByteBuffer buffer) {
		XLog.i("-----长连接--onMessage----->");
	}

	public interface ActivationListener {
		void onActivationSuccess(UserBean userBean);
	}


	public interface LoginListener {
		void onLoginSuccess(UserBean userBean);

		void close();
	}

	public interface WxBindListener {

		void call();
	}

	public interface PayListener {
		void onPaySuccess(UserBean userBean);
	}


	/**
	 * Restricts annotated string values to these four command names at compile time; the
	 * annotation is not kept at runtime.
	 */
	@StringDef({
			IWanConnectionType.activation_success,
			IWanConnectionType.login_success,
			IWanConnectionType.pay_success,
			IWanConnectionType.wx_bind_success,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface IWanConnectionType {
		String activation_success = "activation_success";
		String login_success = "login_success";
		String pay_success = "pay_success";
		String wx_bind_success = "wx_bind_success";
	}

	/**
	 * Also called directly when the network drops, so it can run more than once for one manager.
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		if (client != null) {
			client.destroy();
		}
		if (subscription != null) {
			subscription.dispose();
		}
	}
}
