/*
 * Declares a repository interface that takes its contract from FSyncable<Unit>, so implementers
 * supply a sync returning Result<Unit>.
 */
package com.talnerio.lib.features.core.data.repository

import com.sd.lib.coroutines.FSyncable

interface FeaturesRepositoryUser : FSyncable<Unit>
