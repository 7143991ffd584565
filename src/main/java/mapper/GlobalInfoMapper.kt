package mapper

import com.talnerio.lib.features.core.data.model.GlobalInfoDto
import com.talnerio.lib.features.core.data.net.model.NetGlobalInfo

/** Configs keyed by id; a missing list or description is empty. */
internal fun NetGlobalInfo.toDto(): GlobalInfoDto = GlobalInfoDto(
    configs = globalConfigDtoList.orEmpty().associateBy { it.id },
    currencyDesc = currencyDesc ?: "",
)
