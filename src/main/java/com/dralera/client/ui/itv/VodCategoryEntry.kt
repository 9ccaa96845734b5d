package com.dralera.client.ui.itv

import app.api.model.VodCategory
import app.api.model.VodCategoryBundle

/** One VOD card of the Love69 home: a category with the bundle it belongs to. */
data class VodCategoryEntry(val bundle: VodCategoryBundle, val category: VodCategory)
