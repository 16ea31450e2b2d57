package com.sysatix.tsubame.connection.apiresponse

class MyDartsInfoResponse {
    /**
     * BARREL : test
     * TIP : test
     * FLIGHT : test
     * SHAFT : test
     * PARTS_LAST_UPDATE : 2017-01-01 11:22:33
     * IMAGE_LAST_UPDATE : 2017-01-01 11:22:33*/

    var BARREL: String? = null
    var TIP: String? = null
    var FLIGHT: String? = null
    var SHAFT: String? = null
    /**
     * Parts and image each carry their own update stamp, kept as text in date-time form.
     */
    var PARTS_LAST_UPDATE: String? = null
    var IMAGE_LAST_UPDATE: String? = null
}
