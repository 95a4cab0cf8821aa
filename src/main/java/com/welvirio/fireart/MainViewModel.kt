/*
 * Polls remote config until it reports new launcher data, then fires updateEvent on the main
 * thread. Each "no new data" answer becomes NoNewDataException, and RetryHandler turns that into a
 * delayed resubscription on the io scheduler.
 */
package com.welvirio.fireart

import androidx.lifecycle.MutableLiveData
import com.welvirio.config.remote.RemoteConfig
import com.welvirio.core.logging.Logger
import com.welvirio.core.viewmodel.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class MainViewModel : BaseViewModel() {
	/**
	 * Set at most once per loadLauncherData, because the chain ends after the first success.
	 */
	val updateEvent = MutableLiveData<Unit>()

	@Volatile
	private var retryDelaySeconds: Long = 1

	fun loadLauncherData() {
		disposables += RemoteConfig.fetchHasNewData()
				// doubles the retry delay, kept between 0 and 119 seconds
				.doOnSuccess {
					// The delay doubles before the first retry, so that retry already waits 2 s.
					// It goes on to 4, 8 … 64 s. Then 128 is clamped to 119, and every later
					// doubling lands back on 119.
					retryDelaySeconds *= 2
					when {
						retryDelaySeconds < 0 -> retryDelaySeconds = 0
						retryDelaySeconds >= 120 -> retryDelaySeconds = 119
					}
				}
				.flatMap { hasNewData ->
					Logger.log("try get new launcher data, restart after $retryDelaySeconds seconds")
					if (hasNewData) Single.just(Unit) else Single.error<Unit>(NoNewDataException())
				}
				.retryWhen(RetryHandler(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					updateEvent.value = Unit
				}, ErrorLogger)
	}

	/**
	 * Each NoNewDataException resubscribes after retryDelaySeconds, read when the timer starts. Any
	 * other error ends the chain and reaches ErrorLogger.
	 */
	private class RetryHandler(private val viewModel: MainViewModel) : Function<Flowable<Throwable>, Publisher<*>> {
		override fun apply(errors: Flowable<Throwable>): Publisher<*> = errors
				.flatMap {
					if (it is NoNewDataException) Flowable.timer(viewModel.retryDelaySeconds, TimeUnit.SECONDS, Schedulers.io())
					else Flowable.error(it)
				}
	}

	/**
	 * Ends the chain without firing updateEvent. It only flushes Logger and does not log the
	 * throwable.
	 */
	private object ErrorLogger : Consumer<Throwable> {
		override fun accept(t: Throwable?) {
			Logger.flush()
		}
	}
}
