/*
 * Plugs an OkHttp Call.Factory into Glide as the loader for GlideUrl models, producing InputStream
 * data. Glide asks the nested Factory for a loader, and each loader wraps a GlideUrl in load data
 * backed by an OkHttpFetcher. The same Call.Factory is passed along at each step.
 */
package cn.belbevia.myjjoobb.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * 配置okhttp作为图片加载框架
 */
public class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {

	private final Call.Factory mFactory;

	private OkHttpGlideLoader(@NonNull Call.Factory factory) {
		mFactory = factory;
	}

	@Override
	public boolean handles(@NonNull GlideUrl model) {
		return true;
	}

	@Override
	public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
		// Width, height and options are ignored; the GlideUrl serves both as the cache source key
		// and as the model the fetcher loads.
		return new ModelLoader.LoadData<>(model, new OkHttpFetcher(mFactory, model));
	}

	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

		private final Call.Factory mFactory;

		Factory(@NonNull Call.Factory factory) {
			mFactory = factory;
		}

		@NonNull
		@Override
		public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
			return new OkHttpGlideLoader(mFactory);
		}

		@Override
		public void teardown() {

		}
	}
}
