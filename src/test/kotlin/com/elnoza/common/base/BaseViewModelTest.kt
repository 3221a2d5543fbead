package com.elnoza.common.base

import android.os.Looper
import com.elnoza.common.network.request.ResponseWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A request sends what its formatter makes of the response into the flow it was made on. */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private class TitleVM : BaseViewModel() {
        val titleFlow = generateSharedFlow<String?>(1)

        fun loadTitle(titles: List<String>) {
            titleFlow.request { ResponseWrapper(titles) }.formatter { it.firstOrNull() }.launch()
        }
    }

    @Test
    fun aFormatterThatFindsNothingSendsNullNotTheRawResponse() {
        val viewModel = TitleVM()
        viewModel.loadTitle(emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null), viewModel.titleFlow.replayCache)
    }
}
