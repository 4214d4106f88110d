#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

1. Each AAR in target/aar: its classes.jar with its libs/*.jar -> target/aar-jars/<name>.jar (on the class path
   as system dependencies), its res/ -> target/aar-res/<name>, rewritten where Debian's aapt (v1) rejects newer
   syntax, its package -> --extra-packages.
2. aapt: R.java for the app (mx.youfix.client) and each library package -> target/generated-sources/r, and the
   resources apk target/resources.ap_ that Robolectric loads (test_config.properties), with the assets of
   src/main/assets and of each AAR merged into target/assets (the app's first).
3. target/kotlin-plugins/parcelize.jar: the parcelize compiler plugin with its references to the embeddable
   compiler's shaded IntelliJ classes pointed at the plain ones that kotlin-maven-plugin's compiler holds.
4. target/app-sources: links to the first-commit sources under src/main/java that are not in left-out.txt.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def unpack_aar(jar):
    name = os.path.basename(jar)[:-4]
    aar = f'{T}/aar/{name}.aar'
    with zipfile.ZipFile(jar) as z:
        raw = 'AndroidManifest.xml' in z.namelist()
    if raw:  # as maven-dependency-plugin copied it: the AAR itself
        os.makedirs(f'{T}/aar', exist_ok=True)
        shutil.copyfile(jar, aar)
        os.utime(jar, (0, 0))
    res = f'{T}/aar-res/{name}'
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if newer(aar, jar):
            os.makedirs(os.path.dirname(jar), exist_ok=True)
            seen = set()
            with zipfile.ZipFile(jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
                inner = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
                for n in inner:
                    with zipfile.ZipFile(z.open(n)) as j:
                        for e in j.namelist():
                            if e not in seen and not e.endswith('/'):
                                seen.add(e)
                                out.writestr(e, j.read(e))
            os.replace(jar + '.tmp', jar)
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
        if has_res and newer(aar, res + '/.done'):
            shutil.rmtree(res, ignore_errors=True)
            for n in z.namelist():
                if n.startswith('res/') and not n.endswith('/'):
                    z.extract(n, res)
            rewrite(res + '/res')
            open(res + '/.done', 'w').close()
        assets = f'{T}/aar-assets/{name}'
        if newer(aar, assets + '/.done'):
            shutil.rmtree(assets, ignore_errors=True)
            for n in z.namelist():
                if n.startswith('assets/') and not n.endswith('/'):
                    z.extract(n, assets)
            os.makedirs(assets, exist_ok=True)
            open(assets + '/.done', 'w').close()
    return package, (res + '/res' if has_res else None)


def merge_assets(dirs):
    """One assets folder for aapt's -A: src/main/assets, then each AAR's assets (a file already there wins)."""
    dst = f'{T}/assets'
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    for d in dirs:
        for dirpath, _, files in os.walk(d):
            for n in files:
                q = os.path.join(dst, os.path.relpath(os.path.join(dirpath, n), d))
                if not os.path.exists(q):
                    os.makedirs(os.path.dirname(q), exist_ok=True)
                    shutil.copyfile(os.path.join(dirpath, n), q)
    return dst


def rewrite(res):
    """Rewrites what aapt v1 rejects in a library's resources (the library's code untouched)."""
    for d in list(os.listdir(res)):
        # qualifiers of API 30 and newer carry framework attributes that Android 10's framework-res lacks
        if re.search(r'-v(3\d|[4-9]\d)\b', d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(res + '/values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    extracted = 0
    for f in glob.glob(res + '/*/*.xml'):
        s = open(f, encoding='utf-8').read()
        o = s
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
        for _ in range(3):
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', s)
        s = re.sub(r'<id name=("[^"]+")>\s*</id>', r'<item type="id" name=\1/>', s)
        s = re.sub(r'<dimen name=("[^"]+")>([-0-9.]+%p?)</dimen>', r'<item type="dimen" format="fraction" name=\1>\2</item>', s)
        s = re.sub(r'@android:color/system_[a-z0-9_]+', '#FF808080', s)
        if '/values' in f and '<declare-styleable' in s:
            def styleable(m):
                seen, lines = set(), []
                for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                    t = a.group(0)
                    n = re.search(r'name="([^"]+)"', t).group(1)
                    if n == 'android:lStar':
                        t = '<attr name="android_lStar" format="float"/>'; n = 'android_lStar'
                    if n in seen:
                        continue
                    seen.add(n)
                    if n.startswith('android:'):
                        t = re.sub(r'\s+format="[^"]*"', '', t)
                    lines.append(t)
                return m.group(1) + '\n'.join(lines) + '</declare-styleable>'
            s = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
        if '/color' in f and 'android:lStar' in s:
            s = s.replace('android:lStar', 'app:lStar')
            if 'xmlns:app=' not in s:
                s = s.replace('<selector', '<selector xmlns:app="http://schemas.android.com/apk/res-auto"', 1)
        if '/values' not in f:
            s = re.sub(r'(android:layout_(?:above|below|toStartOf|toEndOf|toLeftOf|toRightOf|alignBaseline|alignTop|alignBottom|alignStart|alignEnd|alignLeft|alignRight)|app:layout_\w+|android:accessibilityTraversal(?:Before|After)|android:labelFor|app:\w+)="@id/', r'\1="@+id/', s)
        if '<aapt:attr' in s:
            def pull(m):
                nonlocal extracted
                extracted += 1
                name = f'aapt_inline_{os.path.basename(f)[:-4]}_{extracted}'
                body = m.group(2).strip()
                if 'xmlns:android' not in body.split('>', 1)[0]:
                    body = re.sub(r'^<(\w+)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
                kind = 'drawable'
                with open(f'{res}/drawable/{name}.xml', 'w', encoding='utf-8') as out:
                    out.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
                return f' {m.group(1)}="@{kind}/{name}"'
            os.makedirs(res + '/drawable', exist_ok=True)
            # <tag ...><aapt:attr name="android:drawable"><vector ...>...</vector></aapt:attr></tag>
            s = re.sub(r'>\s*<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', lambda m: '>' + '<!--' + pull(m).replace('--', '') + '-->', s, flags=re.S)
            s = re.sub(r'(<[^<>]*?)>\s*<!-- (\S+)="(@drawable/[^"]+)"-->', lambda m: f'{m.group(1)} {m.group(2)}="{m.group(3)}">', s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def unify_attr_formats(resdirs):
    """An attribute that two libraries define with other formats gets the union of them in both."""
    formats, files = {}, []
    tag = re.compile(r'<attr\b[^>]*>')
    def parts(t):
        n, f = re.search(r'name="([^"]+)"', t), re.search(r'format="([^"]+)"', t)
        return (n.group(1), f.group(1)) if n and f and ':' not in n.group(1) else (None, None)
    for r in resdirs:
        for f in glob.glob(r + '/values*/*.xml'):
            s = open(f, encoding='utf-8').read()
            files.append((f, s))
            for m in tag.finditer(s):
                n, fm = parts(m.group(0))
                if n:
                    formats.setdefault(n, set()).update(fm.split('|'))
    def fix(m):
        n, fm = parts(m.group(0))
        return m.group(0).replace(f'format="{fm}"', f'format="{"|".join(sorted(formats[n]))}"') if n else m.group(0)
    for f, s in files:
        o = tag.sub(fix, s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(o)


def relocate(data, moves):
    """A class file with each (old, new) of `moves` replaced in each constant pool string."""
    out, i = bytearray(data[:10]), 10
    count, index = struct.unpack('>H', data[8:10])[0], 1
    while index < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n]
            for old, new in moves:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
                    19: 2, 20: 2}[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[i:])


def relocate_parcelize():
    src, dst = f'{T}/kotlin-plugins/kotlin-parcelize-compiler.jar', f'{T}/kotlin-plugins/parcelize.jar'
    if not newer(src, dst):
        return
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data, moves = zin.read(item), [(b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'),
                                           (b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.')]
            if item.filename.endswith('.class'):
                data = relocate(data, moves)
            else:
                data = data.replace(*moves[1])
            zout.writestr(item.filename, data)


def mirror_sources():
    left = set()
    if os.path.exists('left-out.txt'):
        for line in open('left-out.txt'):
            line = line.split('#', 1)[0].strip()
            if line:
                left.add(line)
    dst = f'{T}/app-sources'
    shutil.rmtree(dst, ignore_errors=True)
    root = os.path.abspath('.')
    for dirpath, _, files in os.walk('src/main/java'):
        for n in files:
            p = os.path.join(dirpath, n)
            if not n.endswith(('.kt', '.java')) or p in left:
                continue
            q = os.path.join(dst, os.path.relpath(p, 'src/main/java'))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            os.symlink(os.path.join(root, p), q)


def main():
    os.makedirs(T, exist_ok=True)
    packages, resdirs = [], []
    for jar in sorted(glob.glob(f'{T}/aar-jars/*.jar')):
        package, res = unpack_aar(jar)
        if package not in packages:
            packages.append(package)
        if res:
            resdirs.append(res)
    unify_attr_formats(resdirs)
    assets = merge_assets(['src/main/assets'] + [d + '/assets' for d in sorted(glob.glob(f'{T}/aar-assets/*'))])
    rdir = f'{T}/generated-sources/r'
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    apk = os.path.abspath(f'{T}/resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for r in resdirs:
        cmd += ['-S', r]
    cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages), '-J', rdir, '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit(r.returncode)
    tr = f'{T}/generated-test-resources/com/android/tools'
    os.makedirs(tr, exist_ok=True)
    with open(f'{tr}/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                f'android_merged_assets={os.path.abspath(assets)}\nandroid_custom_package=mx.youfix.client\n')
    relocate_parcelize()
    mirror_sources()


main()
