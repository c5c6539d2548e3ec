package com.syrerex.connect.feature.myweber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.syrerex.connect.data.Resource
import com.syrerex.connect.repository.UserRepository
import com.syrerex.connect.util.Event
import kotlinx.coroutines.flow.map

/**
 * The delete-account screen: a delete request ([events]) asks the account backend to delete the
 * logged-in user's account; [state] follows it.
 */
class DeleteAccountViewModel(private val userRepository: UserRepository) : ViewModel() {

    internal val events = MutableLiveData<Event<DeleteAccountEvent>>()

    val state: LiveData<DeleteAccountState> = MediatorLiveData<DeleteAccountState>(DeleteAccountState.Idle).apply {
        addSource(events.switchMap { deleteAccount() }) { value = it }
    }

    /** The events as view states: each one is a deletion asked for. */
    internal val viewStates: LiveData<DeleteAccountViewState> = events.switchMap { event ->
        liveData(block = DeleteAccountStateCollector(event))
    }

    private fun deleteAccount(): LiveData<DeleteAccountState> =
        userRepository.deleteUser().map {
            when (it) {
                Resource.Loading -> DeleteAccountState.Deleting
                is Resource.Success -> DeleteAccountState.Deleted
                is Resource.Error -> DeleteAccountState.Error(it.exception)
            }
        }.asLiveData()
}
