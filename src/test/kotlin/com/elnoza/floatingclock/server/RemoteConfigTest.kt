package com.elnoza.floatingclock.server

import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ToolNetworkDelay
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.RefreshAppDataTask
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private var server: ReplacementServer? = null

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
    }

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
    }

    /** The encrypted configuration files come from the server the setting names and are decoded. */
    @Test
    fun configurationComesFromTheServerTheSettingNames() {
        val server = Launcher.useReplacementServer().also { server = it }
        assertEquals("${server.url}/speedtest/download", AppConfigRepository.getLinksInfo()?.speedTestDownload?.url)
        assertEquals("${server.url}/ping", AppConfigRepository.getPingServerUrl())
        // an unchanged file answers 304 through its ETag: nothing to decode, the cache stays
        assertEquals(0, runBlocking { GeneralModel.instance.getAppInfo() }.size)
        // the ping goes to this machine
        assertTrue(runBlocking { ToolNetworkDelay.pingServer() } >= 0)
    }

    /** A failed fetch keeps the cached configuration; a file that the key does not open falls back to the default. */
    @Test
    fun refreshFailureBranches() {
        server = Launcher.useReplacementServer()
        server!!.stop()
        runBlocking { RefreshAppDataTask().execute() }
        assertEquals("${server!!.url}/speedtest/download", AppConfigRepository.getLinksInfo()?.speedTestDownload?.url)

        server = Launcher.useReplacementServer()
        server!!.config["links"] = """{"links":{}}"""
        AppConfigHelper.secretKey = "another key"
        AppConfigHelper.refreshAll()
        Launcher.waitFor { AppConfigHelper.getAppConfig() == null }
        assertNull(AppConfigRepository.getLinksInfo())
    }
}
