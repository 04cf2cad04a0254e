/*
 * Supplies RxJava ObservableTransformers, which plug into an Observable chain via compose, that
 * stamp a value onto a successful list response as it passes. The seven nested mappers share one
 * pattern: map each Response and, only when it succeeded with non-null data, cast the payload to
 * its list type and set a source id, a form source or paging fields on it in place, then return
 * the same Response object. Failed or empty responses pass through unchanged. The static factories
 * at the end only construct the mappers so that the element type is inferred at the call site.
 */
package app.accompaniment.data;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.IPage;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class SourceMappers {
	// spotless:off

	public static class AccompanimentFormSourceMapper<T extends AccompanimentList> implements ObservableTransformer<Response<T>, Response<T>> {
	/**
	 * Public and read on every emission, so a value set after compose also applies to later
	 * responses.
	 */
	public String formSource;

	public AccompanimentFormSourceMapper(String formSource) {
		this.formSource = formSource;
	}

	@Override
	public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
		return upstream.map(response-> attachFormSource(response));
	}

	/**
	 * Mutates the list entries in place instead of copying the response; each entry is cast to
	 * Accompaniment, so an entry of another type throws ClassCastException and reaches subscribers
	 * as a stream error, while an empty list loops zero times.
	 */
	private Response attachFormSource(Response response) {
		if (response.isSuccess() && response.getData() != null) {
			AccompanimentList list = (AccompanimentList) response.getData();
			if (list != null && list.getList() != null) {
				for (int i = 0; i < list.getList().size(); i++) {
					Accompaniment entity = (Accompaniment) list.getList().get(i);
					entity.setFormSource(formSource);
				}
			}
		}
		return response;
	}
	}

	/**
	 * Stamps the requested page number onto a paged payload and sets its page size to the number
	 * of items actually returned.
	 */
	public static class PageMapper<T extends IPage> implements ObservableTransformer<Response<T>, Response<T>> {
		public int page;

		public PageMapper(int page) {
			this.page = page;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response -> applyPage(response));
		}

		private Response applyPage(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				IPage list = (IPage) response.getData();
				list.setPage(page);
				// Example: page 3 with 20 items returned gives page 3 and pagesize 20; a short
				// page of 7 items gives pagesize 7.
				list.setPagesize(list.getListSize());
			}
			return response;
		}
	}

	/**
	 * Sets fromSourceId on each Mv of a successful MvList, leaving failed or empty responses
	 * unchanged.
	 */
	public static class MvSourceMapper<T extends MvList> implements ObservableTransformer<Response<T>, Response<T>> {
		public String sourceId;

		public MvSourceMapper(String sourceId) {
			this.sourceId = sourceId;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response -> attachMvSourceId(response));
		}

		private Response attachMvSourceId(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				MvList list = (MvList) response.getData();
				if (list != null && list.getList() != null) {
					for (int i = 0; i < list.getList().size(); i++) {
						Mv entity = (Mv) list.getList().get(i);
						// Each entry is cast to Mv, so every element of the list must be an Mv or
						// the stream fails with ClassCastException.
						entity.setFromSourceId(sourceId);
					}
				}
			}
			return response;
		}
	}

	/**
	 * Same in-place pattern for songs: each Song of a successful SongList gets fromSourceId.
	 */
	public static class SongSourceMapper<T extends SongList> implements ObservableTransformer<Response<T>, Response<T>> {
		public String sourceId;

		public SongSourceMapper(String sourceId) {
			this.sourceId = sourceId;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response -> attachSongSourceId(response));
		}

		private Response attachSongSourceId(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				SongList list = (SongList) response.getData();
				if (list != null && list.getList() != null) {
					for (int i = 0; i < list.getList().size(); i++) {
						Song entity = (Song) list.getList().get(i);
						entity.setFromSourceId(sourceId);
					}
				}
			}
			return response;
		}
	}

	/**
	 * Writes fromSourceId, whereas AccompanimentFormSourceMapper writes formSource on the same
	 * Accompaniment entries.
	 */
	public static class AccompanimentSourceMapper<T extends AccompanimentList> implements ObservableTransformer<Response<T>, Response<T>> {
		public String sourceId;

		public AccompanimentSourceMapper(String sourceId) {
			this.sourceId = sourceId;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response -> attachSourceId(response));
		}

		private Response attachSourceId(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				AccompanimentList list = (AccompanimentList) response.getData();
				if (list != null && list.getList() != null) {
					for (int i = 0; i < list.getList().size(); i++) {
						Accompaniment entity = (Accompaniment) list.getList().get(i);
						entity.setFromSourceId(sourceId);
					}
				}
			}
			return response;
		}
	}

	/**
	 * Writes formSource on each Mv, the counterpart of MvSourceMapper's fromSourceId.
	 */
	public static class MvFormSourceMapper<T extends MvList> implements ObservableTransformer<Response<T>, Response<T>> {
		public String formSource;

		public MvFormSourceMapper(String formSource) {
			this.formSource = formSource;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response->attachMvFormSource(response));
		}

		private Response attachMvFormSource(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				MvList list = (MvList) response.getData();
				if (list != null && list.getList() != null) {
					for (int i = 0; i < list.getList().size(); i++) {
						Mv entity = (Mv) list.getList().get(i);
						entity.setFormSource(formSource);
					}
				}
			}
			return response;
		}
	}

	/**
	 * Writes formSource on each Song, the counterpart of SongSourceMapper's fromSourceId.
	 */
	public static class SongFormSourceMapper<T extends SongList> implements ObservableTransformer<Response<T>, Response<T>> {
		public String formSource;

		public SongFormSourceMapper(String formSource) {
			this.formSource = formSource;
		}

		@Override
		public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
			return upstream.map(response->attachSongFormSource(response));
		}

		private Response attachSongFormSource(Response response) {
			if (response.isSuccess() && response.getData() != null) {
				SongList list = (SongList) response.getData();
				if (list != null && list.getList() != null) {
					for (int i = 0; i < list.getList().size(); i++) {
						Song entity = (Song) list.getList().get(i);
						entity.setFormSource(formSource);
					}
				}
			}
			return response;
		}
	}

	/**
	 * Each factory returns a fresh mapper, so no state is shared between chains unless a caller
	 * reuses one instance.
	 */
	public static <T extends IPage> PageMapper<T> pageMapper(int page) {
		return new PageMapper<>(page);
	}

	public static <T extends MvList> MvSourceMapper<T> mvSourceMapper(String sourceId) {
		return new MvSourceMapper<>(sourceId);
	}

	public static <T extends SongList> SongSourceMapper<T> songSourceMapper(String sourceId) {
		return new SongSourceMapper<>(sourceId);
	}

	public static <T extends AccompanimentList> AccompanimentFormSourceMapper<T> accompanimentFormSourceMapper(String formSource) {
		return new AccompanimentFormSourceMapper<>(formSource);
	}

	public static <T extends MvList> MvFormSourceMapper<T> mvFormSourceMapper(String formSource) {
		return new MvFormSourceMapper<>(formSource);
	}

	public static <T extends SongList> SongFormSourceMapper<T> songFormSourceMapper(String formSource) {
		return new SongFormSourceMapper<>(formSource);
	}

	public static<T extends AccompanimentList> AccompanimentSourceMapper<T> accompanimentSourceMapper(String sourceId) {
		return new AccompanimentSourceMapper<>(sourceId);
	}
	// spotless:on
}
