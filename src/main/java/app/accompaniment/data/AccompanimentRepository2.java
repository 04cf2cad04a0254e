/*
 * Wraps remote calls for accompaniment details, play URLs, lyrics, pitch data, singer photos and
 * MV addresses into RxJava observables of Response objects. Single-call fetches run on the io
 * scheduler and map the raw payload into an info entity, copying the status code and usually the
 * message. Combined fetches zip an accompaniment-info call with a URL call and merge the two
 * through mergeAccompanimentInfo. Chained fetches first load an accompaniment or MV record, then
 * flatMap into fetchSingerPhoto or fetchMvUrl; a failed first step short-circuits into a single
 * Response carrying only its code and message. The class holds no fields, so every method works
 * only from its arguments and the API singletons.
 */
package app.accompaniment.data;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import app.accompaniment.api.UserApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.LyricContent;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvUrl;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AccompanimentRepository2 implements DataSource2 {

	/* 
	 * 获取歌曲信息和伴奏URL信息，拼接到AccompanimentInfo对象中
	 */
	private Response<AccompanimentInfo> mergeAccompanimentInfo(Response<AccompanyInfo> infoRes, Response<AccUrl> urlRes, String sourceId) {
		// Code and message start out as the URL response's, so when both calls succeed the merged
		// result reports the URL call's status and message.
		Response<AccompanimentInfo> result = new Response<AccompanimentInfo>();
		result.setCode(urlRes.getCode());
		result.setMsg(urlRes.getMsg());
		// Data is merged only when both calls succeeded and both carry a payload; any other case
		// leaves the result's data null.
		if (infoRes.isSuccess() && infoRes.getData() != null && urlRes.isSuccess() && urlRes.getData() != null) {
			// 将两个接口的数据合并成一个
			AccompanimentInfo accompaniment = new AccompanimentInfo();
			// The URL payload is added before the info payload, and only the info payload receives
			// sourceId, which is null when reached through the two-argument merge helpers.
			accompaniment.add(urlRes.getData());
			accompaniment.add(infoRes.getData(), sourceId);
			result.setData(accompaniment);
		} else {
			// 如果有一个接口请求失败，则返回错误信息
			if (!infoRes.isSuccess()) {
				// The info call's code replaces the URL code only when the info call failed, so an
				// info call that succeeded with null data keeps the URL call's code.
				result.setCode(infoRes.getCode());
			}
			// Example: info code 500 with msg "x" and URL code 0 with msg "ok" give code 500 and
			// the message "getAccInfo: code=500, msg=x; getAccUrl: code=0, msg=ok".
			result.setMsg("getAccInfo: code=" + infoRes.getCode() + ", msg=" +  infoRes.getMsg() + "; " 
					+ "getAccUrl: code=" + urlRes.getCode() + ", msg=" + urlRes.getMsg());
		}
		return result;
	}

	/**
	 * On a successful info response the payload is cast to AccompanyInfo and its singer id drives
	 * fetchSingerPhoto; otherwise one photo Response holding the upstream code and message is
	 * emitted, so the chain ends with a result rather than an error.
	 */
	private ObservableSource fetchSingerPhotoBySingerId(Response response) {
		if (response.isSuccess() && response.getData() != null) {
			return fetchSingerPhoto(((AccompanyInfo) response.getData()).getSingerId()); 
		} else {
			Response<SingerPhotoInfo> result = new Response<SingerPhotoInfo>();
			result.setMsg(response.getMsg());
			result.setCode(response.getCode());
			return Observable.just(result);
		}
	}

	public Observable<Response<LyricInfo>> fetchLyric(final String accId) {
		return MusicApi.getInstance().getLyric(accId)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.map(response -> {
				// Only the code is copied here, not the message; data is filled only when the call
				// succeeded with content, and it carries accId, format and lyric text.
				Response<LyricInfo> lyricRes = new Response<LyricInfo>();
				lyricRes.setCode(response.getCode());
				if (response.isSuccess() && response.getData() != null) {
					LyricContent info = response.getData();
					LyricInfo data = new LyricInfo(info);
					data.setAccId(accId);
					data.setFmt(info.getFormat());
					data.setContent(info.getLyric());
					lyricRes.setData(data);
				}
				return lyricRes;
			});
	}
	public Observable<Response<MvInfo>> fetchMvInfo(final String accId) {
		// Runs two requests in sequence: getMv by accompaniment id, then mvToAccompaniment, which
		// hands the record's offset to fetchMvUrl.
		return AccompanimentApi.getInstance().getMv(accId)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.flatMap(response -> mvToAccompaniment(accId, response));
	}

	public Observable<Response<PitchInfo>> fetchPitch(final String accId) {
		return MusicApi.getInstance().getPitchContent(accId)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(response -> {
					// Code and message are always copied; a PitchInfo stamped with accId is
					// attached only on success with a payload.
					Response<PitchInfo> pitchRes = new Response<PitchInfo>();
					pitchRes.setCode(response.getCode());
					pitchRes.setMsg(response.getMsg());
					if (response.isSuccess() && response.getData() != null) {
						PitchInfo info = new PitchInfo(response.getData());
						info.setAccId(accId);
						pitchRes.setData(info);
					}
					return pitchRes;
				});
	}

	public Observable<Response<SingerPhotoInfo>> fetchSingerPhoto(final String singerId) {
		return AccompanimentApi.getInstance().getSingerPhotoList(singerId, "2,3")
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(response -> {
					// Code and message are always copied; data stays null unless the call
					// succeeded with a payload.
					Response<SingerPhotoInfo> singerPhotoRes = new Response<SingerPhotoInfo>();
					singerPhotoRes.setCode(response.getCode());
					singerPhotoRes.setMsg(response.getMsg());
					if (response.isSuccess() && response.getData() != null) {
						SingerPhotoInfo info = new SingerPhotoInfo(response.getData());
						singerPhotoRes.setData(info);
					}
					return singerPhotoRes;
				});
	}
	public Observable<Response<SingerPhotoInfo>> fetchSingerPhotoByAccompaniment(final String accId) {
		// The accompaniment record is fetched first only to obtain the singer id that
		// fetchSingerPhotoBySingerId needs for the second request.
		return AccompanimentApi.getInstance().getAccompanyInfo(accId)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.flatMap(response -> fetchSingerPhotoBySingerId(response));
	}

	private ObservableSource mvToAccompaniment(final String accId, Response response) {
		if (response.isSuccess() && response.getData() != null) {
			// accId is passed as the mvId argument and null as accId, so an MvInfo built on this
			// path has no accId, unlike one built through mvWithAccompanimentId.
			return fetchMvUrl(accId, null, ((Mv) response.getData()).getOffset());
		} else {
			Response<MvInfo> mvInfoRes = new Response<MvInfo>();
			mvInfoRes.setMsg(response.getMsg());
			mvInfoRes.setCode(response.getCode());
			return Observable.just(mvInfoRes);
		}
	}

	private ObservableSource mvWithAccompanimentId(final String accId, Response response) {
		if (response.isSuccess() && response.getData() != null) {
			// Uses the MV record's own id for the URL request and keeps the caller's accId for the
			// resulting MvInfo.
			return fetchMvUrl(((Mv) response.getData()).getMvId(), accId, ((Mv) response.getData()).getOffset());
		} else {
			Response<MvInfo> mvInfoRes = new Response<MvInfo>();
			mvInfoRes.setMsg(response.getMsg());
			mvInfoRes.setCode(response.getCode());
			return Observable.just(mvInfoRes);
		}
	}

	public Observable<Response<MvInfo>> fetchMvDetail(final String accId) {
		return AccompanimentApi.getInstance().getMvByAccompanyId(accId)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.flatMap(response -> mvWithAccompanimentId(accId, response));
	}
	public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithUrl(final String accId) {
		// zip pairs the first emission of each call, so the merge runs only after both requests
		// have answered; unlike the single-call fetches, no subscribeOn is applied here.
		return Observable.zip(AccompanimentApi.getInstance().getAccompanyInfo(accId),
				MusicApi.getInstance().getFreeSongAccUrl(accId), this::mergeWithoutSource);
	}

	public Observable<Response<AccompanimentInfo>> fetchAccompaniment(String accId) {
		return fetchAccompanimentWithOption(accId, false);
	}
	public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithOption(String accId, boolean queryHq) {
		Observable<Response<AccompanyInfo>> singerApplyFlow = AccompanimentApi.getInstance().getAccompanyInfo(accId);
		// queryHq chooses the HQ URL endpoint; both branches feed the same mergeResponses, with no
		// sourceId.
		Observable urlApiFlow = queryHq ? MusicApi.getInstance().getHqAccUrl(accId) : MusicApi.getInstance().getAccUrl(accId);
		return Observable.zip(singerApplyFlow, urlApiFlow, this::mergeResponses);
	}

	private Response mergeResponses(Response response1, Response response2) {
		return mergeAccompanimentInfo(response1, response2, null);
	}

	public Observable<Response<MvInfo>> fetchMvUrl(final String mvId, final String accId, final int offset) {
		// An AtomicBoolean lets both lambdas share one flag: the flatMap sets it before returning
		// the URL request, so the later map reads the value chosen for this subscription.
		AtomicBoolean isTrial = new AtomicBoolean(false);
		Observable flow;
		// Login state is read once when fetchMvUrl is called, not when the returned Observable is
		// subscribed.
		if (UserSessionManager.getInstance().isLogin2()) {
			isTrial.set(false);
			flow = MusicApi.getInstance().getMvUrl(mvId);
		} else {
			// 未登录时按设备权限决定取完整地址还是试看地址
			flow = UserApi.getInstance().checkDeviceExcuseLogin().flatMap(permission -> {
				// Example: permission false sets isTrial true and requests the trial URL;
				// permission true requests the full URL with isTrial false.
				isTrial.set(!permission);
				return permission ? 
						MusicApi.getInstance().getMvUrl(mvId) : 
						MusicApi.getInstance().getMvTrialUrl(mvId);
			});
		}
		return flow.map((Function<Response, Response>) response -> {
			Response<MvInfo> result = new Response<MvInfo>();
			result.setMsg(response.getMsg());
			result.setCode(response.getCode());
			// On success the MvInfo carries the caller's accId (null via fetchMvInfo), the trial
			// flag and the offset.
			if (response.isSuccess() && response.getData() != null) {
				MvInfo data = new MvInfo((MvUrl) response.getData());
				data.setAccId(accId);
				data.setTrial(isTrial.get());
				data.setOffset(offset);
				result.setData(data);
			}
			return result;
		});
		
	}
	public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithSource(String accId, String sourceId) {
		// sourceId goes both to the free URL request and, through mergeWithSource, into the info
		// payload.
		return Observable.zip(AccompanimentApi.getInstance().getAccompanyInfo(accId),
				MusicApi.getInstance().getFreeAccUrl(accId, sourceId), (response1, response2) -> mergeWithSource(sourceId, response1, response2));
	}

	private Response mergeWithSource(String sourceId, Response response1, Response response2) {
		return mergeAccompanimentInfo(response1, response2, sourceId);
	}

	private Response mergeWithoutSource(Response response1, Response response2) {
		return mergeAccompanimentInfo(response1, response2, null);
	}

}
