package com.talnerio.lib.features.core.data.repository.impl

import com.talnerio.lib.features.core.data.model.UserInfoDto
import com.talnerio.lib.features.core.data.net.FeaturesApiSession
import com.talnerio.lib.features.core.data.net.FeaturesApiUser
import com.talnerio.lib.features.core.data.repository.FeaturesRepositoryUser
import com.talnerio.lib.features.export.FSFeatureUserInfo
import com.sd.lib.coroutines.FSyncable
import com.sd.lib.datastore.DatastoreApi
import com.sd.lib.datastore.FDatastore
import com.sd.lib.datastore.a
import com.sd.lib.retry.b
import com.sd.lib.service.FService
import com.sd.lib.service.a_2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.u
import kotlinx.coroutines.launch
import response.unwrap
import s9.a
import s9.b
import v9.b

@FService
class FeaturesRepositoryUserImpl : FeaturesRepositoryUser {

    private val apiUser: FeaturesApiUser = a_2.d(FeaturesApiUser::class.java, "")

    private val sessionApi: FeaturesApiSession = a_2.d(FeaturesApiSession::class.java, "")

    private val userInfoStore: DatastoreApi<UserInfoDto> = FDatastore.d(UserInfoDto::class.java)

    /**
     * Holds UserInfoDto() until the store provides a value.
     */
    val userInfoFlow: StateFlow<UserInfoDto> = userInfoStore.a().u().b(
        initialValue = UserInfoDto(),
    )

    private val syncable: FSyncable<Unit> = b {
        syncData()
    }

    init {
        // Store a default user info if none is stored yet
        userInfoStore.a {
            UserInfoDto()
        }

        a_2.d(FSFeatureUserInfo::class.java, "").registerUpdater(object : FSFeatureUserInfo.Updater {
            override fun update(userID: String?, username: String?, avatar: String?, hasBindWechat: Boolean?) {
                a().launch {
                    // A null argument keeps the stored field, so update(null, "Tom", null, null)
                    // changes only the username.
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
        val response = b(Int.MAX_VALUE) {
            apiUser.getUserInfo().unwrap()
        }

        // On failure the stored user info is left unchanged.
        if (response.isSuccess) {
            val info = response.getOrThrow()
            // Unlike the updater, a null field from the server does not keep the stored value: it
            // resets to 0, 0.00 or "". Only a goodsExchangeFlag of 1 sets hasExchangedGoods; null
            // or any other value clears it.
            userInfoStore.update { dto ->
                dto.copy(
                    currency = info.currency ?: 0.00,
                    usableDrawCount = info.usableDrawCount ?: 0,
                    hasExchangedGoods = info.goodsExchangeFlag?.toInt() == 1,
                    goodsID = info.goodsExchangeSuccess?.goodsId ?: 0,
                    goodsName = info.goodsExchangeSuccess?.goodsName ?: "",
                    goodsImage = info.goodsExchangeSuccess?.goodsImage ?: "",
                )
            }
        }
    }
}
