package com.sysatix.dlapp.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.nav.FragNavPopController
import app.nav.FragNavTransactionOptions
import app.nav.pop.DefaultPopHandler
import app.nav.pop.PopHandler
import java.util.Stack

/**
 * ## <概 要>
 * タブごとのフラグメントスタックを一つのコンテナで切り替える
 *
 * Each root fragment starts a tab with its own back stack. Only the top fragment of the selected
 * tab is attached; the others stay detached in the fragment manager, so their state survives tab
 * switches. Fragments get a tag when added, and saveState/initialize keep the stacks across
 * activity recreation through those tags.
 */
class FragmentNavigator(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {
    private var rootFragments: List<Fragment> = emptyList()
    private val stacks = ArrayList<Stack<Fragment>>()
    private var selectedIndex = NO_TAB
    private var tagCount = 0

    private val popHandler: PopHandler = DefaultPopHandler(object : FragNavPopController {
        override fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions?): Int {
            return popFromCurrentStack(popDepth, transactionOptions)
        }
    })

    /**
     * Sets the root of each tab, in tab order. Call before initialize.
     */
    fun setRootFragments(fragments: List<Fragment>) {
        rootFragments = fragments
    }

    /**
     * Shows tab index. With the state written by saveState, the stacks are rebuilt from the
     * fragments the fragment manager restored; a tab whose fragments are gone starts again from its
     * root.
     */
    fun initialize(index: Int, savedInstanceState: Bundle?) {
        stacks.clear()
        if (savedInstanceState != null && savedInstanceState.containsKey(key(KEY_SELECTED))) {
            tagCount = savedInstanceState.getInt(key(KEY_TAG_COUNT))
            for (i in rootFragments.indices) {
                val stack = Stack<Fragment>()
                savedInstanceState.getStringArrayList(key(KEY_STACK + i))?.forEach { tag ->
                    fragmentManager.findFragmentByTag(tag)?.let { stack.push(it) }
                }
                if (stack.isEmpty()) {
                    stack.push(rootFragments[i])
                }
                stacks.add(stack)
            }
            popHandler.onRestoreInstanceState(savedInstanceState)
            val restored = savedInstanceState.getInt(key(KEY_SELECTED))
            if (restored in stacks.indices) {
                selectedIndex = restored
                val top = stacks[selectedIndex].peek()
                if (top.isAdded && !top.isDetached) {
                    return
                }
                selectedIndex = NO_TAB
            }
            openTab(index)
            return
        }
        for (root in rootFragments) {
            val stack = Stack<Fragment>()
            stack.push(root)
            stacks.add(stack)
        }
        // A fresh start replaces whatever an earlier navigator left in the container.
        val root = stacks[index].peek()
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, root, newTag(index))
        commit(transaction)
        selectedIndex = index
        popHandler.onTabSelected(index)
    }

    /**
     * Switches to tab index, showing the top of its stack. Selecting the shown tab does nothing.
     */
    fun openTab(index: Int) {
        if (index !in stacks.indices) {
            throw IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : $index")
        }
        if (index == selectedIndex) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        currentFragment()?.let { transaction.detach(it) }
        selectedIndex = index
        showTop(transaction, index)
        commit(transaction)
        popHandler.onTabSelected(index)
    }

    /**
     * Puts fragment on top of the current tab's stack.
     */
    fun pushFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        if (selectedIndex == NO_TAB) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        applyOptions(transaction, transactionOptions, false)
        currentFragment()?.let { transaction.detach(it) }
        transaction.add(containerId, fragment, newTag(selectedIndex))
        commit(transaction)
        stacks[selectedIndex].push(fragment)
    }

    /**
     * Pops the top fragment of the current tab. Returns false when only the root is left.
     */
    fun popBackStack(transactionOptions: FragNavTransactionOptions? = null): Boolean {
        return popHandler.handlePop(1, transactionOptions)
    }

    /**
     * Puts fragment in place of the current tab's top fragment.
     */
    fun replaceFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = null) {
        if (selectedIndex == NO_TAB) {
            return
        }
        val stack = stacks[selectedIndex]
        val transaction = fragmentManager.beginTransaction()
        applyOptions(transaction, transactionOptions, false)
        transaction.remove(stack.pop())
        transaction.add(containerId, fragment, newTag(selectedIndex))
        commit(transaction)
        stack.push(fragment)
    }

    /**
     * Pops the current tab back to its root.
     */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = null) {
        if (selectedIndex == NO_TAB) {
            return
        }
        popFromCurrentStack(stacks[selectedIndex].size - 1, transactionOptions)
    }

    /**
     * True when the current tab shows its root, with nothing pushed above it.
     */
    fun isEmpty(): Boolean {
        return currentStack()?.let { it.size <= 1 } ?: true
    }

    /**
     * The current tab's stack, root first, or null before initialize.
     */
    fun currentStack(): Stack<Fragment>? {
        return if (selectedIndex in stacks.indices) stacks[selectedIndex] else null
    }

    fun currentFragment(): Fragment? {
        val stack = currentStack()
        return if (stack == null || stack.isEmpty()) null else stack.peek()
    }

    fun saveState(outState: Bundle) {
        outState.putInt(key(KEY_SELECTED), selectedIndex)
        outState.putInt(key(KEY_TAG_COUNT), tagCount)
        for (i in stacks.indices) {
            val tags = ArrayList<String>()
            for (fragment in stacks[i]) {
                fragment.tag?.let { tags.add(it) }
            }
            outState.putStringArrayList(key(KEY_STACK + i), tags)
        }
        popHandler.onSaveInstanceState(outState)
    }

    private fun popFromCurrentStack(popDepth: Int, transactionOptions: FragNavTransactionOptions?): Int {
        val stack = currentStack() ?: return 0
        val count = minOf(popDepth, stack.size - 1)
        if (count <= 0) {
            return 0
        }
        val transaction = fragmentManager.beginTransaction()
        applyOptions(transaction, transactionOptions, true)
        repeat(count) {
            transaction.remove(stack.pop())
        }
        showTop(transaction, selectedIndex)
        commit(transaction)
        return count
    }

    private fun showTop(transaction: FragmentTransaction, index: Int) {
        val top = stacks[index].peek()
        // A top that a push or a tab switch detached is still in the fragment manager: attach it again.
        if (top.isAdded || top.isDetached) {
            transaction.attach(top)
        } else {
            transaction.add(containerId, top, newTag(index))
        }
    }

    private fun applyOptions(transaction: FragmentTransaction, options: FragNavTransactionOptions?, pop: Boolean) {
        if (options == null) {
            return
        }
        if (pop) {
            transaction.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation)
        } else {
            transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation,
                options.popEnterAnimation, options.popExitAnimation)
        }
    }

    private fun commit(transaction: FragmentTransaction) {
        // After onSaveInstanceState the change is still made, but it is not kept in the saved state.
        if (fragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
        fragmentManager.executePendingTransactions()
    }

    private fun newTag(index: Int): String {
        tagCount++
        return "${containerId}_${index}_$tagCount"
    }

    private fun key(name: String): String = "${FragmentNavigator::class.java.name}.$containerId.$name"

    companion object {
        private const val NO_TAB = -1
        private const val KEY_SELECTED = "selected"
        private const val KEY_TAG_COUNT = "tagCount"
        private const val KEY_STACK = "stack"
    }
}
