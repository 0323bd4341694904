/*
 * Runs a bound Android service that tracks the device through the fused location provider and
 * keeps a WebSocket open to a backend; it can also run as a foreground service. Each location fix
 * is stored and broadcast locally. In driver mode the fix is also sent as a "going" socket message
 * and checked against pick-up points, the route polyline and end stations. In customer mode,
 * incoming "going" messages carry the driver's position and run the customer checks instead.
 * Progress of each request is kept in busGoingState (0, then 1, then 3) and reported through
 * EventBusHelper events and local notifications. Clients bind through LocalBinder and set
 * socketRequest, FASTEST_SEND_SOCKET_INTERVAL and the mode fields before starting updates or
 * sending.
 */
package net.pririvel.commons.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.location.Location
import android.media.RingtoneManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.util.ArrayMap
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import net.pririvel.commons.R
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.RouteModel
import net.pririvel.commons.api.model.socket.BaseSocketModel
import net.pririvel.commons.api.model.socket.GoingSocketModel
import net.pririvel.commons.api.model.socket.OrderConfirmSocketModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.base.BaseActivity
import net.pririvel.commons.bus.OnClientPingAPI
import net.pririvel.commons.bus.OnReceiveSocketMessage
import net.pririvel.commons.bus.OnRemoveCustomerMarker
import net.pririvel.commons.bus.OnServiceConnected
import net.pririvel.commons.bus.OnSocketConnected
import net.pririvel.commons.bus.OnSocketDisconnected
import net.pririvel.commons.bus.OnStartGoingNode
import net.pririvel.commons.bus.customer.OnDriverInRange
import net.pririvel.commons.bus.customer.OnDriverOutRange
import net.pririvel.commons.bus.customer.OnUserEndPoint
import net.pririvel.commons.bus.driver.OnEndPointInRange
import net.pririvel.commons.extensions.toLatLng
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.PolylineUtils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString

import timber.log.Timber

/**
 * Open class that also serves as its own Google API client callback. Because of that,
 * serviceIsRunningInForeground compares against javaClass.name, which is the runtime subclass name
 * when the class is extended.
 */
open class LocationUpdatesService : Service(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * One binder instance, so every bind and rebind hands out the same object.
     */
    private val binder = LocalBinder()

    /**
     * Must be set before the first connect, because connectSocketIfNeed passes it straight to
     * OkHttp's newWebSocket.
     */
    var socketRequest: Request? = null
    /**
     * True from the moment a connect starts until a failed send, onFailure, onClosed or
     * disconnectSocket. sendSocketData uses it to choose between sending now and connecting first.
     */
    var isSocketRunning = false
    /**
     * waitSocketOpen and dataToSend hold a single pending payload. A later park overwrites an
     * earlier one, so only the newest unsent payload is delivered by onOpen.
     */
    private var waitSocketOpen = false
    private var dataToSend: String? = null
    /**
     * Milliseconds used for both the interval and the fastest interval of the location request. It
     * must be non-null when createLocationRequest runs, because the !! throws on null.
     */
    var FASTEST_SEND_SOCKET_INTERVAL: Long? = 0

    /**
     * Driver mode only: when true, each new fix is sent over the socket as a "going" message.
     */
    var isNeedSendGoingData = false
    /**
     * Cleared by disconnectSocket. Once it is false, sendSocketData drops data unless the caller
     * passes needForceOpenSocket = true.
     */
    var needToSendMessage = true
    var needToReceiveMessage = true

    var landingType = 1 // 0: user, 1: driver
    var currentUserRequest: RequestModel? = null
    var lastUserStation: RouteModel? = null
    var currentDriverNumber: String? = null
    /**
     * In customer mode, 1 selects checkGoingFlowForUser; any other value selects
     * checkServiceGoingFlowForUser.
     */
    var currentBusType = 1
    /**
     * "fixed" selects checkGoingFlowForDriver; any other value selects
     * checkGoingFlowForDriverRent.
     */
    var currentDriverType = "fixed"
    /**
     * Drawable resource used for both the small and the large notification icon.
     */
    var notificationResource: Int = 0
    /**
     * Activity opened when the user taps a local notification.
     */
    var intentClass: Class<*> = BaseActivity::class.java
    /**
     * Active requests keyed by request id. The rent flow removes entries through item.id as their
     * end points are reached.
     */
    var currentRequestMap = ArrayMap<String, RequestModel>()
    var requestMap = ArrayMap<String, OrderSocketModel>()
    /**
     * Stations still ahead of the driver. Each station is removed once the driver comes within
     * radiusSetting metres of it.
     */
    var remainRoute: MutableList<RouteModel> = arrayListOf()

    /**
     * Threshold in metres for every proximity check. The rent pick-up check widens it by 1000, so
     * the default of 50 gives 1050 m there.
     */
    var radiusSetting = 50

    /**
     * Route polyline used to compare how far along the route the driver and the pick-up point lie.
     */
    var linePoints: MutableList<LatLng> = mutableListOf()

    private lateinit var locationCallback: LocationCallback
    var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var googleApiClient: GoogleApiClient? = null
    var location: Location? = null
    /**
     * Set on a configuration change and cleared on bind or rebind, so onUnbind can skip going
     * foreground while an activity is being recreated.
     */
    private var changingConfiguration: Boolean = false
    private var gson: Gson? = null

    /**
     * Supplied through setNotification. startForeground shows it when the last client unbinds.
     */
    private var locationBackgroundNotification: Notification? = null

    private var notificationManager: NotificationManager? = null

    override fun onBind(intent: Intent?): IBinder {
        Timber.i("in onBind()")
        // While a client is bound, the service leaves the foreground and its notification is
        // removed.
        stopForeground(true)
        changingConfiguration = false
        return getBinder()
    }

    override fun onRebind(intent: Intent?) {
        // Called when a client binds to the service again. The service should cease to be a
        // foreground service when that happens.
        Timber.i("in onRebind()")
        stopForeground(true)
        changingConfiguration = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.i("Last client unbound from service")

        // Called when the last client unbinds from this service. If this is due to a
        // configuration change, we do nothing. Otherwise, we make this service a foreground service.
        if (!changingConfiguration && requestingLocationUpdates()) {
            Timber.i("Starting foreground service")
            startForeground(NOTIFICATION_ID, locationBackgroundNotification)
        }
        return true // Ensures onRebind() is called when a client re-binds.
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending work on the socket handler thread before the socket is cancelled and the
        // location callbacks are released.
        serviceHandler?.removeCallbacksAndMessages(null)
        webSocket?.cancel()
        // Relies on locationCallback having been set in onCreate, because it is lateinit.
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        googleApiClient?.disconnect()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stays true until the next bind or rebind, so an unbind caused by rotation does not start
        // the foreground notification.
        changingConfiguration = true
    }

    override fun onCreate() {
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Lenient parsing with snake_case field names, used both to build outgoing socket JSON and
        // to read incoming messages.
        gson = GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                locationResult?.let {
                    // Only the newest fix of a batched result is processed.
                    onNewLocation(it.lastLocation)
                }
            }
        }
        buildGoogleApiClient()
        // Connecting is asynchronous; onConnected runs later, builds the location request and
        // posts OnServiceConnected.
        googleApiClient?.connect()
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creates the channel before any notification is built with CHANNEL_ID.
        notificationManager?.let { createNotificationChannel(this, it) }

        isSocketRunning = false
        setUpOkHttpClient()
        // Dedicated background thread for the network probe loop that connectSocketIfNeed posts.
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()
        serviceHandler = Handler(handlerThread.looper)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("Service started")
        val startedFromNotification = intent?.getBooleanExtra(
            EXTRA_STARTED_FROM_NOTIFICATION,
            false
        )

        // We got here because the user decided to remove location updates from the notification.
        if (startedFromNotification == true) {
            removeLocationUpdates()
            stopSelf()
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return Service.START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        Timber.i("Requesting location updates")
        setRequestingLocationUpdates(true)
        startService(Intent(applicationContext, LocationUpdatesService::class.java))
        createLocationRequest()
        try {
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback, Looper.myLooper()
            )
        } catch (unlikely: SecurityException) {
            // The stored flag is rolled back so that onUnbind does not go foreground without
            // updates.
            setRequestingLocationUpdates(false)
            Timber.e("Lost location permission. Could not request updates. " + unlikely)
        }

    }

    /**
     * Also stops the started state. The service keeps running only while clients remain bound.
     */
    fun removeLocationUpdates() {
        Timber.i("Removing location updates")
        try {
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            setRequestingLocationUpdates(false)
            stopSelf()
        } catch (unlikely: SecurityException) {
            // Removal failed, so the stored flag stays true to match the subscription that is
            // still active.
            setRequestingLocationUpdates(true)
            Timber.e("Lost location permission. Could not remove updates. " + unlikely)
        }
    }

    fun setNotification(notification: Notification?) {
        locationBackgroundNotification = notification
    }

    @SuppressLint("MissingPermission")
    fun getLastLocation() {
        try {
            fusedLocationClient?.lastLocation
                ?.addOnCompleteListener(object : OnCompleteListener<Location> {
                    override fun onComplete(task: Task<Location>) {
                        if (task.isSuccessful && task.result != null) {
                            location = task.result
                            val intent = Intent(ACTION_BROADCAST)
                            intent.putExtra(EXTRA_LOCATION, location)
                            LocalBroadcastManager.getInstance(applicationContext)
                                .sendBroadcast(intent)
                        } else if (task.isSuccessful) {
                            requestLocationUpdates()
                            Timber.w("Failed to get location.")
                        }
                    }
                })
        } catch (unlikely: SecurityException) {
            Timber.e("Lost location permission." + unlikely)
        }

    }

    /**
     * Shared entry point for every live fix. It records and broadcasts the fix; in driver mode it
     * then sends the position if enabled and advances the requests according to currentDriverType.
     */
    private fun onNewLocation(location: Location) {
        Timber.i("New location: $location")

        this@LocationUpdatesService.location = location
        // Notify anyone listening for broadcasts about the new location.
        val intent = Intent(ACTION_BROADCAST)
        intent.putExtra(EXTRA_LOCATION, location)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)

        if (landingType == 1) {
            sendGoingDataIfNeed(location)
            if (currentDriverType == "fixed") {
                checkGoingFlowForDriver(location)
            } else {
                checkGoingFlowForDriverRent(location)
            }
        }
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * Builds a fresh request each time, so the value FASTEST_SEND_SOCKET_INTERVAL has at call time
     * is the one used.
     */
    private fun createLocationRequest() {
        locationRequest = LocationRequest()
        locationRequest?.interval = FASTEST_SEND_SOCKET_INTERVAL!!
        locationRequest?.fastestInterval = FASTEST_SEND_SOCKET_INTERVAL!!
        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Returns true only when this service class appears among running services as foreground and
     * the service is in customer mode. A driver-mode service always yields false.
     */
    fun serviceIsRunningInForeground(context: Context): Boolean {
        val manager = context.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        for (service in manager.getRunningServices(
            Integer.MAX_VALUE
        )) {
            if (javaClass.name == service.service.className) {
                if (service.foreground) {
                    if (landingType == 0) { // customer
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Kept in default SharedPreferences, so the flag outlives the service process and onUnbind can
     * read it after a restart.
     */
    fun requestingLocationUpdates(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false)
    }

    fun setRequestingLocationUpdates(requestingLocationUpdates: Boolean) {
        // apply writes asynchronously; an immediate read in the same process already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
            .apply()
    }

    fun getBinder(): IBinder {
        return binder
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService
            get() = this@LocationUpdatesService
    }

    private var webSocket: WebSocket? = null
    private var serviceHandler: Handler? = null
    var socketHttpClient: OkHttpClient? = null
    /**
     * Read and write timeouts of 0 mean no timeout, which keeps the long-lived WebSocket from
     * being closed while idle. BODY logging writes every frame to the log.
     */
    private fun setUpOkHttpClient() {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        socketHttpClient = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
    }

    /**
     * Probes reachability with a plain TCP connect that is closed straight away. A refused
     * connection, an unknown host or a timeout all surface as IOException and give false.
     */
    private fun isReachable(addr: String, openPort: Int, timeOutMillis: Int): Boolean {
        return try {
            Socket().use { soc ->
                soc.connect(InetSocketAddress(addr, openPort), timeOutMillis)
            }
            true
        } catch (ex: IOException) {
            false
        }
    }

    /**
     * When no socket is running, it starts a connectivity probe on the handler thread, marks the
     * socket as running and opens the WebSocket. The result arrives in SocketListener. When a
     * socket is already running, it only clears queued handler work.
     */
    fun connectSocketIfNeed() {
        if (!isSocketRunning) {
            serviceHandler?.postDelayed(object : Runnable {
                override fun run() {
                    val intervalMili = 5000
                    var rangeTime = 0
                    var countDisconnect = 0
                    // The loop has no exit. Each pass blocks up to 5 s on the probe and then
                    // sleeps 5 s, and it keeps running on the handler thread.
                    while (true) {
                        val checkNetwork = isReachable(getString(R.string.probe_host), resources.getInteger(R.integer.probe_port), intervalMili)
                        if (!checkNetwork) {
                            rangeTime += intervalMili
                            countDisconnect += 1
                            Timber.e("Time Out Range: $rangeTime")
                        } else if (rangeTime >= 20000 && countDisconnect >= 3) {
                            EventBusHelper.post(OnClientPingAPI())
                            rangeTime = 0
                            countDisconnect = 0
                        } else {
                            rangeTime = 0
                            countDisconnect = 0
                        }

                        Thread.sleep(intervalMili.toLong())
                    }
                }
            }, 0)
            // Set before the connect completes, so a second call made while connecting does not
            // open another socket.
            isSocketRunning = true
            val listener = SocketListener()
            webSocket = socketHttpClient?.newWebSocket(socketRequest, listener)
        } else {
            serviceHandler?.removeCallbacksAndMessages(null)
        }
    }

    fun disconnectSocket() {
        // Clearing needToSendMessage blocks later sends until a caller forces the socket open
        // again; cancel closes the socket without a close handshake.
        serviceHandler?.removeCallbacksAndMessages(null)
        needToSendMessage = false
        isSocketRunning = false
        webSocket?.cancel()
    }

    /**
     * Empty or null data is ignored. If the socket is marked running, the data is sent at once.
     * Otherwise it is parked in dataToSend and a connect is started, and onOpen delivers it.
     */
    fun sendSocketData(data: String?, needForceOpenSocket: Boolean? = false) {
        if (!data.isNullOrEmpty()) {
            if (needForceOpenSocket == true) {
                needToSendMessage = true
            }
            if (!needToSendMessage) {
                Timber.e("Socket is disable -> Not allow to send message")
                return
            }
            if (isSocketRunning) {
                // Null means no WebSocket object exists yet, and false means OkHttp refused the
                // frame. Either way the socket is marked not running, so the next call reconnects.
                val result = webSocket?.send(data)
                Timber.e("dataToS: $data")
                Timber.e("result: $result")
                if (result == null) {
                    Timber.e("Retry to send data...")
                    waitSocketOpen = true
                    dataToSend = data
                } else if (result) {
                    // Any payload containing "start_going" that OkHttp accepts also posts
                    // OnStartGoingNode; onOpen does the same for a parked payload.
                    if (data.contains("start_going")) {
                        EventBusHelper.post(OnStartGoingNode())
                    }
                }
                if (result == null || result == false) {
                    isSocketRunning = false
                }
            } else {
                // Set before connecting, so onOpen on the socket's thread finds the payload.
                waitSocketOpen = true
                dataToSend = data
                connectSocketIfNeed()
            }
        }
    }

    /**
     * OkHttp calls these methods on its own threads. Each callback stores the socket it receives,
     * so later sends go through the current connection.
     */
    inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket?, response: Response?) {
            super.onOpen(webSocket, response)
            Timber.e("onOpen: $response")
            this@LocationUpdatesService.webSocket = webSocket
            // Sends the payload parked by sendSocketData and clears it, so it is sent only once.
            // If the send is refused, the socket is marked not running.
            if (waitSocketOpen) {
                val result = webSocket?.send(dataToSend)
                Timber.e("data: $dataToSend")
                Timber.e("result: $result")
                if (result == true) {
                    if (dataToSend?.contains("start_going") == true) {
                        EventBusHelper.post(OnStartGoingNode())
                    }
                }
                waitSocketOpen = false
                dataToSend = null
                if (result == null || result == false) {
                    isSocketRunning = false
                }
            }
            // Posted on every open, whether or not a payload was waiting.
            EventBusHelper.post(OnSocketConnected())
        }

        override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
            super.onMessage(webSocket, bytes)
            // Binary frames are only logged; only text frames reach handleMessage.
            Timber.e("onMessage: $bytes")
        }

        override fun onMessage(webSocket: WebSocket?, text: String?) {
            super.onMessage(webSocket, text)
            Timber.e("onMessage: $text")
            this@LocationUpdatesService.webSocket = webSocket
            handleMessage(text)
        }

        /**
         * After a failure the socket is marked not running, so the next sendSocketData call opens
         * a new connection.
         */
        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            this@LocationUpdatesService.webSocket = webSocket
            isSocketRunning = false
            Timber.e("onFailure: $response")
            Timber.e(t)
            EventBusHelper.post(OnSocketDisconnected())
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            this@LocationUpdatesService.webSocket = webSocket
            // A close started by the server also disables sending through needToSendMessage, not
            // only the running flag.
            disconnectSocket()
            Timber.e("Closing : $code -- $reason")
        }

        override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosed(webSocket, code, reason)
            this@LocationUpdatesService.webSocket = webSocket
            isSocketRunning = false
            Timber.e("Closed : $code -- $reason")
            EventBusHelper.post(OnSocketDisconnected())
        }

        /**
         * The needToReceiveMessage gate drops a message before any listener sees it. Every message
         * that passes goes on the event bus, and in customer mode it is also checked for
         * "order_confirm" and "going" actions.
         */
        private fun handleMessage(text: String?) {
            if (!needToReceiveMessage) {
                Timber.e("Client not allow to receive socket message")
                return
            }
            EventBusHelper.post(OnReceiveSocketMessage(text))
            if (landingType == 0) {
                sendLocalPushUserIfNeed(text ?: "")
            }
        }
    }

    /**
     * Runs once the Google API client connects and posts OnServiceConnected.
     */
    override fun onConnected(bundle: Bundle?) {
        // requestLocationUpdates builds the request again, so FASTEST_SEND_SOCKET_INTERVAL set
        // after this point still applies.
        createLocationRequest()
        EventBusHelper.post(OnServiceConnected())
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    fun cancelNotification(id: Int) {

    }

    /**
     * Removes every notification this app has posted, including driver pick-up alerts and the
     * customer alert.
     */
    fun cancelAllNotification() {
        notificationManager?.cancelAll()
    }

    /**
     * The request code from generateUniqueId keeps PendingIntents created at different moments
     * apart, so FLAG_UPDATE_CURRENT does not replace another notification's extras. CLEAR_TOP with
     * SINGLE_TOP reuses an activity already on top and delivers the intent to it instead of
     * stacking a copy.
     */
    private fun getPendingIntent(
        cls: Class<*>,
        socketMessage: String? = null
    ): PendingIntent {
        val notifyIntent = Intent(this, cls)
        notifyIntent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingRequestId = generateUniqueId()
        if (!socketMessage.isNullOrEmpty()) {
            notifyIntent.putExtra(EXTRA_SOCKET_MESSAGE, socketMessage)
        }
        return PendingIntent.getActivity(
            this, pendingRequestId,
            notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Builds an int by joining day of week, hour, minute and millisecond as decimal text. Example:
     * day 3, hour 14, minute 5 and 27 ms give "314527", which parses to 314527.
     */
    private fun generateUniqueId(): Int {
        return String.format(
            Locale.US,
            "%d%d%d%d",
            Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            Calendar.getInstance().get(Calendar.MINUTE),
            Calendar.getInstance().get(Calendar.MILLISECOND)
        ).toInt()
    }

    /**
     * Sends nothing unless isNeedSendGoingData is set; otherwise it posts a "going" JSON message
     * with the fix's coordinates through the normal send path.
     */
    private fun sendGoingDataIfNeed(location: Location) {
        if (!isNeedSendGoingData) {
            return
        }
        val model = GoingSocketModel()
        model.action = "going"
        model.latitude = location.latitude
        model.longitude = location.longitude
        sendSocketData(gson?.toJson(model, GoingSocketModel::class.java))
    }

    /**
     * Resets driver-side tracking for a new trip and removes shown notifications.
     */
    fun clearDriverValue() {
        currentRequestMap.clear()
        requestMap.clear()
        remainRoute.clear()
        linePoints.clear()
        cancelAllNotification()
    }

    /**
     * Rent flow: it walks a copy of the request list, so requests can be removed during the walk.
     * In state 0, a confirmed request (status 2) within radiusSetting + 1000 m of its pick-up
     * point notifies the driver and moves to state 1. In state 1, coming within radiusSetting
     * removes the customer marker and moves to state 3.
     */
    private fun checkGoingFlowForDriverRent(location: Location) {
        for (requestModel in currentRequestMap.values.toList()) {
            when (requestModel.busGoingState) {
                0 -> {
                    if (requestModel.status == 2) {
                        val distance = FloatArray(1)
                        Location.distanceBetween(
                            location.latitude, location.longitude,
                            requestModel.latUser ?: 0.0, requestModel.longUser ?: 0.0, distance
                        )
                        Timber.e("Đã đến điểm đón: ${requestModel.userPhone} -- ${distance.first()}")
                        if (distance.first() <= radiusSetting + 1000) {
                            Log.e(
                                "Khoang cách: ",
                                "Đã đến điểm đón: ${requestModel.userPhone} -- ${distance.first()}"
                            )
                            requestModel.busGoingState = 1
                            val id = requestModel.userId ?: generateUniqueId()
                            val title = getString(
                                R.string.local_push_customer_inrange_title,
                                requestModel.qty.toString(),
                                requestModel.userPhone
                            )
                            val message = getString(
                                R.string.local_push_customer_inrange_content,
                                "${requestModel.catchpointtxt} - ${requestModel.endpointtxt}"
                            )
                            buildDriverNotification(id, title, message, intentClass)
                        }
                    }
                }
                1 -> {
                    val distance = FloatArray(1)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        requestModel.latUser ?: 0.0, requestModel.longUser ?: 0.0, distance
                    )
                    if (distance.first() <= radiusSetting) {
                        EventBusHelper.post(OnRemoveCustomerMarker(requestModel.id))
                        requestModel.busGoingState = 3
                    }
                }
                3 -> {
                }
            }

            // This block sits inside the per-request loop, so it runs once for each request on
            // every fix. Requests removed by an earlier pass are no longer in the map.
            if (currentRequestMap.isNotEmpty()) {
                val endPointList = arrayListOf<RequestModel>()
                for (requestModel in currentRequestMap.values) {
                    val distance = FloatArray(1)
                    // Missing end coordinates fall back to 0.0, so such requests match only near
                    // latitude 0, longitude 0.
                    val lat = requestModel.latEnd?.toDouble() ?: 0.0
                    val long = requestModel.longEnd?.toDouble() ?: 0.0
                    Location.distanceBetween(
                        location.latitude,
                        location.longitude,
                        lat,
                        long,
                        distance
                    )
                    if (distance.first() <= radiusSetting) {
                        endPointList.add(requestModel)
                    }
                }

                for (item in endPointList) {
                    // remainRoute is empty after the clear below or when no route was set; then
                    // no station matches and nothing is completed.
                    val endPointId = remainRoute.lastOrNull()?.stationId ?: 0
                    // Groups by the final route station rather than by the item's own endPoint, so
                    // every request ending at that station is reported together.
                    val idsInRange = getIdsListFromEndPoint(endPointId)
                    if (idsInRange.isNotEmpty()) {
                        EventBusHelper.post(
                            OnEndPointInRange(
                                idsInRange,
                                remainRoute.lastOrNull()?.stationId == item.endPoint
                            )
                        )
                        // The route is cleared when the request handled now is the last one left
                        // in the map.
                        if (item == currentRequestMap.values.last()) {
                            remainRoute.clear()
                        }
                        // The outer loop walks a copy of the values, so removing here is safe.
                        currentRequestMap.remove(item.id)
                    }
                }
            }
        }
    }

    /**
     * Fixed-route flow: it walks the live request map, because nothing is removed in this loop.
     * Pick-up arrival uses radiusSetting without the extra 1000 m used by the rent flow. State 1
     * ends when the driver's position on linePoints reaches the pick-up point's position.
     */
    private fun checkGoingFlowForDriver(location: Location) {
        for (requestModel in currentRequestMap.values) {
            when (requestModel.busGoingState) {
                0 -> {
                    if (requestModel.status == 2) {
                        val distance = FloatArray(1)
                        Location.distanceBetween(
                            location.latitude, location.longitude,
                            requestModel.latUser ?: 0.0, requestModel.longUser ?: 0.0, distance
                        )
                        if (distance.first() <= radiusSetting) {
                            Timber.e("Đã đến điểm đón: ${requestModel.userPhone} -- ${distance.first()}")
                            requestModel.busGoingState = 1
                            val id = requestModel.userId ?: generateUniqueId()
                            val title = getString(
                                R.string.local_push_customer_inrange_title,
                                requestModel.qty.toString(),
                                requestModel.userPhone
                            )
                            val message = getString(
                                R.string.local_push_customer_inrange_content,
                                "${requestModel.catchpointtxt} - ${requestModel.endpointtxt}"
                            )
                            buildDriverNotification(id, title, message, intentClass)
                        }
                    }
                }
                1 -> {
                    // Nếu đã pass qua vị trí user
                    val driverIndex = PolylineUtils.getLocationOnPathIndex(
                        location.toLatLng(),
                        linePoints, false, 10.0
                    )
                    val userIndex = PolylineUtils.getLocationOnPathIndex(
                        LatLng(
                            requestModel.latUser ?: 0.0,
                            requestModel.longUser ?: 0.0
                        ), linePoints, false, 0.5
                    )
                    Timber.e("driverIndexOnRoute: $driverIndex -- ${requestModel.userPhone} $userIndex")
                    // Both values are indices of the nearest segment of linePoints; the driver is
                    // matched with a 10 m tolerance and the user with 0.5 m. A pick-up point off
                    // the path (-1) is never taken as passed; a driver off the path (-1) never
                    // reaches a found user index.
                    if (driverIndex >= userIndex && userIndex != -1) {
                        EventBusHelper.post(OnRemoveCustomerMarker(requestModel.id))
                        requestModel.busGoingState = 3
                    }
                }
                3 -> {
                }
            }
        }

        // EndPoint -- Driver & Router
        if (currentRequestMap.isNotEmpty()) {
            val driverEndPointList = arrayListOf<RouteModel>()
            for (endPoint in remainRoute) {
                val distance = FloatArray(1)
                Location.distanceBetween(
                    location.latitude, location.longitude,
                    endPoint.latitude ?: 0.0, endPoint.longitude ?: 0.0, distance
                )
                if (distance.first() <= radiusSetting) {
                    driverEndPointList.add(endPoint)
                }
            }

            for (endpoint in driverEndPointList) {
                val idsInRange = getIdsListFromEndPoint(endpoint.stationId ?: 0)
                Timber.e("ids: $idsInRange")
                if (idsInRange.isNotEmpty()) {
                    EventBusHelper.post(
                        OnEndPointInRange(
                            idsInRange, remainRoute.last().stationId == endpoint.stationId
                        )
                    )
                }
                remainRoute.remove(endpoint)
            }
        }
    }

    /**
     * Returns the ids of active requests ending at the given station, joined with commas. Example:
     * ids "a" and "b" give "a,b", and no match gives "". Requests with a null or empty id are
     * skipped.
     */
    private fun getIdsListFromEndPoint(endPoint: Int? = 0): String {
        val requestIds = arrayListOf<String>()
        for (requestModel in currentRequestMap.values) {
            if (requestModel.endPoint == endPoint && !requestModel.id.isNullOrEmpty()) {
                requestIds.add(requestModel.id ?: "")
            }
        }
        return if (requestIds.isEmpty()) {
            ""
        } else {
            requestIds.joinToString(",")
        }
    }

    /**
     * Parses the message first as BaseSocketModel to read its action and then again into the type
     * for that action. An "order_confirm" message stores the driver's licence plate, and a "going"
     * message runs the customer check chosen by currentBusType.
     */
    private fun sendLocalPushUserIfNeed(message: String) {
        if (message.isNotEmpty()) {
            val fullModel = gson?.fromJson(message, BaseSocketModel::class.java)
            if (fullModel?.action == "order_confirm") {
                val model = gson?.fromJson(message, OrderConfirmSocketModel::class.java)
                currentDriverNumber = model?.licensePlate
            } else if (fullModel?.action == "going") {
                val model = gson?.fromJson(message, GoingSocketModel::class.java)
                // Missing coordinates fall back to 0.0.
                val location =
                    LatLng(model?.latitude ?: 0.0, model?.longitude ?: 0.0)

                if (currentBusType == 1) {
                    checkGoingFlowForUser(location)
                } else {
                    checkServiceGoingFlowForUser(location)
                }
            }
        }
    }

    /**
     * The location here is the driver's position taken from a socket message. State 0 ends when
     * the driver comes within radiusSetting of the pick-up point. State 1 ends when the driver
     * passes that point on the route. In state 3 the customer waits for the driver to reach
     * lastUserStation.
     */
    private fun checkGoingFlowForUser(location: LatLng) {
        if (currentUserRequest == null) {
            return
        }

        currentUserRequest?.let {
            when (it.busGoingState) {
                0 -> {
                    val distance = FloatArray(1)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        it.latUser ?: 0.0, it.longUser ?: 0.0, distance
                    )
                    if (distance.first() <= radiusSetting) {
                        it.busGoingState = 1
                        EventBusHelper.post(OnDriverInRange())
                        if (currentDriverNumber != null) {
                            val title = getString(R.string.local_push_driver_inrange_title)
                            val message =
                                getString(R.string.local_push_driver_inrange_content, currentDriverNumber)
                            buildUserNotification(title, message, intentClass)
                        } else {
                            val title = getString(R.string.local_push_driver_inrange_title)
                            val message =
                                getString(R.string.local_push_driver_inrange_content, currentDriverNumber)
                            buildUserNotification(title, message, intentClass)
                        }
                    }
                }

                1 -> {
                    // Nếu đã pass qua vị trí user
                    val driverIndex = PolylineUtils.getLocationOnPathIndex(
                        location,
                        linePoints, false, 10.0
                    )
                    val userIndex = PolylineUtils.getLocationOnPathIndex(
                        LatLng(
                            currentUserRequest?.latUser ?: 0.0,
                            currentUserRequest?.longUser ?: 0.0
                        ), linePoints, false, 0.5
                    )
                    Timber.e("driverIndexOnRoute: $driverIndex -- userIndexOnRoute: $userIndex")
                    // Both indices must be found on linePoints. Example: driver on segment 7 and
                    // user on segment 5 ends state 1; driver on segment 4 leaves it unchanged.
                    if (driverIndex >= userIndex && driverIndex != -1 && userIndex != -1) {
                        EventBusHelper.post(OnDriverOutRange())
                        currentUserRequest?.busGoingState = 3
                    }
                }

                3 -> {
                    if (lastUserStation == null) {
                        // This return exits the whole method, because let is inline.
                        return
                    }
                    val distance = FloatArray(1)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        lastUserStation?.latitude ?: 0.0, lastUserStation?.longitude
                            ?: 0.0, distance
                    )
                    if (distance.first() <= radiusSetting) {
                        EventBusHelper.post(OnUserEndPoint())
                        // Clearing the station makes OnUserEndPoint fire only once per trip.
                        lastUserStation = null
                    }
                }
            }
        }
    }

    /**
     * Service-bus variant with no state 1. The driver coming within radiusSetting of the pick-up
     * point moves the request from 0 straight to 3. A request already in state 1 is not handled
     * here.
     */
    private fun checkServiceGoingFlowForUser(location: LatLng) {
        if (currentUserRequest == null) {
            return
        }

        currentUserRequest?.let {
            when (it.busGoingState) {
                0 -> {
                    val distance = FloatArray(1)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        it.latUser ?: 0.0, it.longUser ?: 0.0, distance
                    )
                    Log.e("Khoang cách: ", distance.first().toString())
                    if (distance.first() <= radiusSetting) {
                        EventBusHelper.post(OnDriverOutRange())
                        currentUserRequest?.busGoingState = 3
                    }
                }

                3 -> {
                    if (lastUserStation == null) {
                        return
                    }
                    val distance = FloatArray(1)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        lastUserStation?.latitude ?: 0.0, lastUserStation?.longitude
                            ?: 0.0, distance
                    )
                    if (distance.first() <= radiusSetting) {
                        EventBusHelper.post(OnUserEndPoint())
                        lastUserStation = null
                    }
                }
            }
        }
    }

    /**
     * Uses one fixed notification id, so each customer alert replaces the one before. It plays the
     * default notification sound and stays after being tapped.
     */
    private fun buildUserNotification(title: String, message: String, cls: Class<*>) {
        val pendingIntent = getPendingIntent(cls)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, notificationResource))
            .setSmallIcon(notificationResource)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message)
            .setContentIntent(pendingIntent)
            .setSound(soundUri)
            .setAutoCancel(false)
            .build()
        notificationManager?.notify(USER_NOTIFICATION, notification)
    }

    /**
     * The id is the customer's userId when known, so each customer gets a separate notification
     * that a repeat alert for the same customer replaces. It uses the default sound, vibration and
     * lights and is dismissed when tapped.
     */
    private fun buildDriverNotification(
        id: Int,
        title: String,
        message: String,
        cls: Class<*>,
        socketMessage: String? = null
    ) {
        val pendingIntent = getPendingIntent(cls, socketMessage)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, notificationResource))
            .setSmallIcon(notificationResource)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .build()
        notificationManager?.notify(id, notification)
    }

    companion object {

        private val TAG = LocationUpdatesService::class.java.simpleName

        val PACKAGE_NAME = "net.pririvel.commons.service"

        val ACTION_BROADCAST = "$PACKAGE_NAME.broadcast"

        val EXTRA_LOCATION = "$PACKAGE_NAME.location"
        val EXTRA_STARTED_FROM_NOTIFICATION = "$PACKAGE_NAME" +
                ".started_from_notification"

        val EXTRA_SOCKET_MESSAGE = "$PACKAGE_NAME" + "socket.message"

        private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000

        private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2

        private val NOTIFICATION_ID = 12345678

        private val USER_NOTIFICATION = 336969

        private val KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates"

        val REQUEST_CHECK_SETTINGS = 9696

        /**
         * Channel shared by every notification this service builds.
         */
        val CHANNEL_ID = "$PACKAGE_NAME.notification"

        /** The app's notification channel: on Android 8 and later a notification needs it to show. */
        fun createNotificationChannel(context: Context, notificationManager: NotificationManager) {
            // Channels exist only from Android 8. Creating a channel whose id already exists
            // leaves it in place, so repeated calls are harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }
}
