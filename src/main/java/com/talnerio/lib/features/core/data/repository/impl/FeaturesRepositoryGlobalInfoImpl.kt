package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.model.GlobalInfoDto
import com.talnerio.lib.features.core.data.net.FeaturesApiGlobal
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryGlobalInfo
import com.sd.lib.coroutines.FSyncable
import com.sd.lib.datastore.DatastoreApi
import com.sd.lib.datastore.FDatastore
import com.sd.lib.retry.b
import com.sd.lib.service.FService
import com.sd.lib.service.a_2
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.withContext
import mapper.toDto
import mapper.unwrap
import sync.syncable

@FService
class FeaturesRepositoryGlobalInfoImpl : FeaturesRepositoryGlobalInfo {
  private val globalApi = a_2.d(FeaturesApiGlobal::class.java, "")

  private val datastore: DatastoreApi<GlobalInfoDto> = FDatastore.d(GlobalInfoDto::class.java)

  /**
   * Wraps syncData so the fetch and store run through the FSyncable contract.
   */
  private val syncable: FSyncable<Unit> = syncable {
    syncData()
  }

  private suspend fun syncData() {
    // Keeps retrying until the global info has been fetched.
    val info = b(Int.MAX_VALUE) { globalApi.getGlobalInfo().unwrap() }.getOrNull() ?: return

    // A failed fetch returns early above, so neither the conversion nor the datastore write runs.
    // The stored DTO then keeps its previous value.
    val dto = withContext(i0_2.b()) {
      info.toDto()
    }

    datastore.b { dto }
  }

}
