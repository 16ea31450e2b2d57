package com.sysatix.tsubame.connection.apirequest

import app.model2.Article
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps Article as a runtime Type that Gson can deserialize into.
 */
class UpdateMyDartsDataTypeToken : TypeToken<Article>()
