package com.syrerex.weberid

interface WeberIdConfigRepository {
}
