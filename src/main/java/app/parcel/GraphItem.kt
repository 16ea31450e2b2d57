package app.parcel

import app.model.GraphCategory
import app.model2.Measurements

/**
 * 日別データのグラフ 1 枚（カテゴリとその日の値）
 */
class GraphItem(val category: GraphCategory, val report: Measurements?)
