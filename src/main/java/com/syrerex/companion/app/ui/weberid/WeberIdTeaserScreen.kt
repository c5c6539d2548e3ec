/*
 * Builds the Weber account teaser screen: a top bar, a swipeable carousel of cards with a header,
 * body and icon, and buttons to create an account or log in. The public overload takes the card
 * list from the view model and passes it, with the caller's callbacks, to the private overload.
 * The private overload lays everything out in a Scaffold whose content column scrolls vertically.
 * The carousel keeps its own pager state and shows a page indicator only when there is more than
 * one card. Navigation is left to the caller's lambdas, and the screen keeps no state beyond pager
 * and scroll position.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.companion.widgets.CarouselItem
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.syrerex.connect.R

@Composable
fun TeaserCarousel(items: List<CarouselItem>)
{
    val dimensions = CommonTheme.dimensions
    // pageCount is a lambda that the pager reads, so the page count follows items.size; an empty
    // list gives a pager with no pages.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { items.size })

    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = dimensions.spacingM, vertical = dimensions.spacingTiny),
        pageSpacing = dimensions.spacingTiny
    ) { page ->
        CarouselItem(
            header = stringResource(items[page].headerResId).uppercase(LocalConfiguration.current.locales[0]),
            body = stringResource(items[page].bodyResId),
            iconRes = items[page].imageResId,
        )
    }

    // The indicator appears only for two or more cards. With the single-card list from
    // WeberIdTeaserViewModel, count is 1, so this Row is not composed at all.
    if (items.count() > 1) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = items.count(),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(
                        top = dimensions.spacingXXL,
                        bottom = dimensions.spacingXXL
                    ),
                activeColor = AppTheme.colors.primary,
                inactiveColor = Color.Gray,
            )
        }
    }
}

/**
 * The public entry point. model defaults to the ViewModel scoped to the current owner. onSkip
 * defaults to a no-op and is only used when showSkip is true, because only AppBarWithSkip receives
 * it.
 */
@Composable
fun WeberIdTeaserScreen(
    showSkip: Boolean,
    model: WeberIdTeaserViewModel = viewModel(),
    onCreateAccount: () -> Unit,
    onLogin: () -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit = {  },
) {
    WeberIdTeaserScreen(
        showSkip,
        model.items,
        onCreateAccount,
        onLogin,
        onBackClick,
        onSkip
    )
}

/**
 * A stateless overload that takes the list directly, so the layout does not depend on a ViewModel
 * instance.
 */
@Composable
private fun WeberIdTeaserScreen(
    showSkip: Boolean,
    items: List<CarouselItem>,
    onCreateAccount: () -> Unit,
    onLogin: () -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions

    Scaffold(
        topBar = {
            if(showSkip)
                AppBarWithSkip(title = stringResource(R.string.weber_account),
                    navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    onBackClick = onBackClick, onSkip = onSkip)
            else
                AppBar(title = stringResource(R.string.weber_account),
                    navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    onBack = onBackClick)
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            TeaserCarousel(items)
            Spacer(modifier = Modifier.height(dimensions.spacingXXL))
            Column(
                Modifier
                    .fillMaxHeight()
                    .padding(dimensions.spacingM),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Each button passes its click straight to the caller's lambda; the screen does no
                // work of its own on click.
                OneShotButton(
                    text = stringResource(R.string.weber_account_create_account),
                    onClick = onCreateAccount,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(dimensions.spacingM))
                Text(
                    text = stringResource(R.string.weber_account_already_have_a_weber_account),
                    modifier = Modifier.fillMaxWidth(),
                    style = CommonTheme.typography.body1,
                    fontSize =  18.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(dimensions.spacingTiny))
                OneShotButton(
                    text = stringResource(R.string.weber_account_login_text),
                    onClick = onLogin,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
