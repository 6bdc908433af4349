#!/usr/bin/env python3
"""Converts an AAR's res folder into a form Debian's aapt (API 29) reads.

  aar_res.py FRAMEWORK_APK SRC_RES OUT_RES   convert
  aar_res.py --package MANIFEST              print the manifest's package
"""
import os, re, shutil, subprocess, sys

def package(manifest):
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            print(m.group(1))

def known_attrs(framework):
    cache = os.path.join(os.path.dirname(os.path.abspath(sys.argv[3])), '..', 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
        open(cache, 'w').write('\n'.join(sorted(set(re.findall(r'android:attr/(\w+)', out)))))
    return set(open(cache).read().split())

def convert(framework, src, out):
    attrs = known_attrs(framework)
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    compat = set()
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value.strip()
    for folder in os.listdir(src):
        v = re.search(r'-v(\d+)(?:-|$)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(out, folder))
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(path, os.path.join(out, folder, f))
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                def styleable(m):
                    body = m.group(0)
                    def attr(a):
                        tag = a.group(0)
                        name = re.search(r'name="android:(\w+)"', tag)
                        if not name:
                            return tag
                        if name.group(1) not in attrs and tag.endswith('/>'):
                            # Kept under a plain name, so the library's R field (Styleable_android_x)
                            # still exists; as on API 29, the value is never found.
                            compat.add(name.group(1))
                            return '<attr name="android_%s"/>' % name.group(1)
                        return re.sub(r'\s+format="[^"]*"', '', tag)
                    return re.sub(r'<attr\b[^>]*>', attr, body)
                text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(out, folder, f), 'w', encoding='utf-8').write(text)
    if compat:
        with open(os.path.join(out, 'values', 'aapt_compat_attrs.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join(
                '    <attr name="android_%s" format="reference|string|color|dimension|float|integer|boolean" />\n' % a
                for a in sorted(compat)))

if __name__ == '__main__':
    if sys.argv[1] == '--package':
        package(sys.argv[2])
    else:
        convert(*sys.argv[1:4])
