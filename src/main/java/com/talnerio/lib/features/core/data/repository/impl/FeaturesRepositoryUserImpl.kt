/*
 * Keeps the current user's info in a datastore and exposes it as a StateFlow. Two writers feed it:
 * the updater registered with FSFeatureUserInfo merges profile fields passed in by callers, and
 * sync(), through syncable and syncData, fetches user info from the API and overwrites the
 * currency, draw count and exchange fields. The init block seeds a default record, blocking,
 * before the updater is registered.
 */
package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.model.UserInfoDto
import com.talnerio.lib.features.core.data.net.FeaturesApiSession
import com.talnerio.lib.features.core.data.net.FeaturesApiUser
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.talnerio.lib.features.export.FSFeatureUserInfo
import com.sd.lib.coroutines.FSyncable
import com.sd.lib.datastore.DatastoreApi
import com.sd.lib.datastore.FDatastore
import com.sd.lib.datastore.initIfNullBlocking
import com.sd.lib.retry.retry
import com.sd.lib.service.FService
import com.sd.lib.service.ServiceRegistry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import netutil.ResponseUnwrapper

@FService
class FeaturesRepositoryUserImpl : FeaturesRepositoryUser {

    private val apiUser: FeaturesApiUser = ServiceRegistry.get(FeaturesApiUser::class.java, "")

    private val sessionApi: FeaturesApiSession = ServiceRegistry.get(FeaturesApiSession::class.java, "")

    private val userInfoStore: DatastoreApi<UserInfoDto> = FDatastore.get(UserInfoDto::class.java)

    /**
     * Shared eagerly in GlobalScope, so it collects for the whole process lifetime; null store
     * values are dropped, and UserInfoDto() is shown until the first stored value arrives.
     */
    val userInfoFlow: StateFlow<UserInfoDto> = userInfoStore.getData().filterNotNull().stateIn(
        GlobalScope, SharingStarted.Eagerly,
        initialValue = UserInfoDto(),
    )

    private val syncable: FSyncable<Unit> = FSyncable {
        syncData()
    }

    /**
     * A failed fetch is not reported as a failure here, because syncData just skips the store
     * update.
     */
    override suspend fun sync(): Result<Unit> = syncable.sync()

    init {
        // Store a default user info if none is stored yet
        userInfoStore.initIfNullBlocking {
            UserInfoDto()
        }

        ServiceRegistry.get(FSFeatureUserInfo::class.java, "").registerUpdater(object : FSFeatureUserInfo.Updater {
            // Each null argument keeps the stored field. For example, update(null, "x", null,
            // true) changes only username and hasBindWechat.
            override fun update(userID: String?, username: String?, avatar: String?, hasBindWechat: Boolean?) {
                // The write is launched without waiting, so update returns before the store
                // changes.
                GlobalScope.launch {
                    userInfoStore.update { dto ->
                        dto.copy(
                            userID = userID ?: dto.userID,
                            username = username ?: dto.username,
                            avatar = avatar ?: dto.avatar,
                            hasBindWechat = hasBindWechat ?: dto.hasBindWechat,
                        )
                    }
                }
            }
        })
    }

    private suspend fun syncData() {
        // Retries the request until it succeeds
        val response = retry(Int.MAX_VALUE) {
            ResponseUnwrapper.unwrap(apiUser.getUserInfo())
        }

        // On failure the stored info is left exactly as it was.
        if (response.isSuccess) {
            val info = response.getOrThrow()
            // Unlike the updater, a null field from the server does not keep the stored value: it
            // resets to 0, 0.00 or "". Only a goodsExchangeFlag of 1 sets goodsIsExchange; null
            // or any other value clears it.
            userInfoStore.update { dto ->
                dto.copy(
                    currency = info.currency ?: 0.00,
                    drawCount = info.usableDrawCount ?: 0,
                    goodsIsExchange = info.goodsExchangeFlag?.toInt() == 1,
                    goodsExchangeId = info.goodsExchangeSuccess?.goodsId ?: 0,
                    goodsExchangeName = info.goodsExchangeSuccess?.goodsName ?: "",
                    goodsExchangeImage = info.goodsExchangeSuccess?.goodsImage ?: "",
                )
            }
        }
    }
}
