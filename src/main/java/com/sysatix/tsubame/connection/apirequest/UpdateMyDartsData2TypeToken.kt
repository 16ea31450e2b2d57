/*
 * Gson TypeToken subclass that fixes the generic type to Article.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model2.Article
import com.google.gson.reflect.TypeToken

class UpdateMyDartsData2TypeToken : TypeToken<Article>()
