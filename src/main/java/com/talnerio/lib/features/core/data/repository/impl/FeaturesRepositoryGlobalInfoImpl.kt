/*
 * Keeps a locally stored GlobalInfoDto in step with the server. sync delegates to an FSyncable
 * that wraps syncData. syncData fetches the global info with retries, maps it to a DTO on
 * Dispatchers.Default and writes the result into the datastore.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.model.GlobalInfoDto
import com.talnerio.lib.features.core.data.net.FeaturesApiGlobal
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryGlobalInfo
import com.sd.lib.coroutines.FSyncable
import com.sd.lib.datastore.DatastoreApi
import com.sd.lib.datastore.FDatastore
import com.sd.lib.retry.retry
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.toDto
import netutil.ResponseUnwrapper

@FService
class FeaturesRepositoryGlobalInfoImpl : FeaturesRepositoryGlobalInfo {
  private val globalApi = ServiceRegistry.get(FeaturesApiGlobal::class.java, "")

  private val datastore: DatastoreApi<GlobalInfoDto> = FDatastore.get(GlobalInfoDto::class.java)

  /**
   * syncData is reached only through this FSyncable, so every public sync call goes through its
   * handling.
   */
  private val syncable: FSyncable<Unit> = FSyncable {
    syncData()
  }

  override suspend fun sync(): Result<Unit> = syncable.sync()

  private suspend fun syncData() {
    // Keeps retrying until the global info has been fetched.
    val info = retry(Int.MAX_VALUE) { ResponseUnwrapper.unwrap(globalApi.getGlobalInfo()) }.getOrNull() ?: return

    // The mapping runs on Dispatchers.Default rather than on the caller's dispatcher.
    val dto = withContext(Dispatchers.Default) {
      info.toDto()
    }

    // The edit ignores the previous stored value and replaces it wholesale with the freshly mapped
    // DTO.
    datastore.editData { dto }
  }

}
